/*
 * Observes LiveData with target and kind setting what a change does. Kinds 0 to 2 cast target to a
 * one-argument function and pass the new value to it unchanged. Any other kind treats target as
 * the UPnP panel and refreshes its time label, progress bar and touch panel duration.
 */
package com.selrevik.video.activity

import androidx.lifecycle.Observer
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class DispatchObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val function0 = target as (Any?) -> Unit
                val position = t
                function0(position)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val function0 = target as (Any?) -> Unit
                val position = t
                function0(position)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val function0 = target as (Any?) -> Unit
                val position = t
                function0(position)
            }
            else -> {
                val upnpPanelDialog = target as UpnpPanelDialog
                val position = t as Long?
                if (!upnpPanelDialog.isSeeking) {
                    // The value shown comes from the view model's play position LiveData, not from
                    // the emitted value; that LiveData must hold a value or !! throws.
                    val sliderTimePosition = upnpPanelDialog.viewModel.getPlayPositionLiveData().value!!
                    upnpPanelDialog.binding.run {
                        current.text = CommonUtil.stringForTime(sliderTimePosition)
                        progress.progress = upnpPanelDialog.positionToPercent(sliderTimePosition).toInt()
                        clTouchPanel.setDuration(upnpPanelDialog.getDuration().toInt())
                    }
                }
            }
        }
    }
}
