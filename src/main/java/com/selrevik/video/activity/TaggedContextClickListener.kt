/*
 * Handles plain clicks for screens that also serve as context-menu listeners. Each tag casts the
 * listener to one screen and runs a single action on it. The actions switch tabs, open the cast
 * device picker, toggle or clear download selections, leave search-history delete mode, dismiss
 * the emoji popup, or reload details or the profile.
 */
package com.selrevik.video.activity

import android.view.View
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.databinding.ActivitySearchBinding
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeProfile

/**
 * listener is used only as the concrete class chosen by type. Any type above 6 means an
 * EpisodeDownloadFragment.
 */
class TaggedContextClickListener(private val listener: View.OnCreateContextMenuListener, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = listener as MainActivity
                // Every listener in tabList receives the same clicked view, and the view's parent
                // is hidden after each call. The parent must be a View, or the cast fails.
                for (clickListener in activity.tabList) {
                    clickListener.onClick(v)
                    (v.parent as View).visibility = View.GONE
                }
            }
            1 -> {
                val dialog = listener as UpnpPanelDialog
                dialog.showDevicePicker(null)
            }
            2 -> {
                val fragment = listener as EpisodeDownloadFragment
                // Toggles selection: a full selection is cleared, and anything less becomes a full
                // selection.
                if (fragment.adapter.isSelectedAll()) {
                    fragment.adapter.clearSelection()
                } else {
                    fragment.adapter.selectAll()
                }
            }
            3 -> {
                val fragment = listener as SearchFragment
                val binding = fragment.binding as ActivitySearchBinding
                // Hides the history, turns delete mode off and then refreshes the whole history
                // list. Without the refresh, rows already bound would not redraw with delete mode
                // off.
                binding.setHistoryVisible(false)
                fragment.getHistoryAdapter().deleteMode = false
                fragment.getHistoryAdapter().notifyDataSetChanged()
            }
            4 -> {
                val dialog = listener as EpisodeCommentDetail
                dialog.getEmojiPopup().dismiss()
            }
            5 -> {
                val frag = listener as EpisodeIntroduction
                frag.playerViewModel.loadShowDetail(true)
            }
            6 -> {
                val host = listener as HomeProfile
                host.refreshProfile()
            }
            else -> {
                val fragment = listener as EpisodeDownloadFragment
                fragment.adapter.clearSelection()
            }
        }
    }
}
