/*
 * Extension functions on VideoPlayer drive a resolution picker. It has a label (selectedTv)
 * showing the current resolution, a container holding the resolution list, and an unlock label.
 * updateResolutionChoice wires it up: it fills the list through a ResolutionChoiceView.Adapter,
 * sets a tap on the label to open the container and a tap on the container to close it.
 * updateCurrentResolution later refreshes the marked choice and the label text.
 */
package com.selrevik.video.wigets.gsyvideo

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.selrevik.framework.util.setVisible
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.olcs.R
import com.selrevik.video.view.ResolutionChoiceView

fun VideoPlayer.showResolutionSelect(show: Boolean) {
    resolutionListContainer?.setVisible(show, true)
}

/** A tap on the resolution label opens the list. */
fun VideoPlayer.showResolutionListOnClick(view: View?) {
    resolutionListContainer?.setVisible(true, true)
}

fun VideoPlayer.showResolutionSelectButton(visible: Boolean) {
    selectedTv?.setVisible(visible, true)
}

fun VideoPlayer.updateResolutionChoice(
    current: PlayInfo, choices: List<PlayInfo>,
    listener: ResolutionChoiceView.OnResolutionSelectedListener? = null
) {
    // The layout manager is set only the first time, while the adapter and click listeners are
    // replaced on every call.
    if (resolutionList?.layoutManager == null) {
        resolutionList?.setLayoutManager(LinearLayoutManager(context))
    }
    resolutionList?.adapter = ResolutionChoiceView.Adapter(choices, listener).apply {
        selected = current
    }
    selectedTv?.setText(current.resolutionName)
    resolutionListContainer?.setOnClickListener {
        resolutionListContainer?.setVisible(false, true)
    }
    selectedTv?.setOnClickListener {
        resolutionListContainer?.setVisible(true, true)
    }
}

fun VideoPlayer.updateCurrentResolution(current: PlayInfo) {
    resolutionList?.setCurrent(current)
    selectedTv?.setText(current.resolutionName)
}

fun VideoPlayer.updateResolutionUnlock(
    playEntity: PlayEntity?,
    clickListener: View.OnClickListener? = null
) {
    // Any non-null role hides the unlock label and skips the rest.
    if (playEntity?.role != null) {
        resolutionUnlock?.setVisible(false, true)
        return
    }
    resolutionUnlock?.setVisible(true, true)
    // An entity with pending unauthorizedPlays activates the label. A null entity or an empty list
    // leaves it inactive, with the unlocked text and no click handler.
    val activated = !playEntity?.unauthorizedPlays.isNullOrEmpty()
    resolutionUnlock?.isActivated = activated
    if (activated) {
        // unlockCoins fills the resolution_coin_unlock format string, and the label forwards
        // clicks to clickListener.
        resolutionUnlock?.text = String.format(
            context.getString(R.string.resolution_coin_unlock), playEntity?.unlockCoins ?: 0
        )
        resolutionUnlock?.setTextColor(context.resources.getColor(R.color.colorAccent))
        resolutionUnlock?.setOnClickListener { clickListener?.onClick(it) }
    } else {
        resolutionUnlock?.setTextColor(context.resources.getColor(R.color.gray_bg_10))
        resolutionUnlock?.text = context.getString(R.string.resolution_coin_unlocked)
        resolutionUnlock?.setOnClickListener(null)
    }
}
