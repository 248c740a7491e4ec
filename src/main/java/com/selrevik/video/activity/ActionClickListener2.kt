/*
 * Handles several unrelated clicks, with kind choosing the branch and data and item cast to the
 * types that branch needs, so a caller passing other types gets a ClassCastException. Kind 0 sends
 * a logged-out user to login, or else shows a dialog with the coin cost of a player entity. Kind 1
 * hands a comment to the detail adapter's reply callback. Kind 2 forwards a comment tap to the
 * sub-comment listener. Any other kind reverses the sort order of a bottom selection dialog.
 */
package com.selrevik.video.activity

import android.view.View
import app.config.AppConfig
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.view.DeferredViewTask
import com.selrevik.video.view.dialog.BottomSelectDialog

class ActionClickListener2(
    private val kind: Int,
    private val data: Any,
    private val item: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val playerLogicView = data as PlayerLogicView
                val playEntity = item as PlayEntity
                // A logged-out user is only asked to log in, and the return keeps the coin dialog
                // from also showing.
                if (!SessionPref.isLoggedIn()) {
                    playerLogicView.mainActivity().ensureLoggedIn()
                    return
                }
                // getString puts unlockCoins into the resource text before it is passed to the
                // dialog.
                val msg = String.format(
                    AppConfig.context.resources.getString(R.string.resolution_require_coins, playEntity.unlockCoins),
                )
                playerLogicView.showVipRequiredDialog(msg, PlayerLaunchAction(playerLogicView))
            }
            1 -> {
                val epCommentDetail = data as EpisodeCommentDetail
                val ep = item as EpComment
                (epCommentDetail.pagingAdapter as EpCommentDetailAdapter).replyActionListener?.invoke(ep)
            }
            2 -> {
                val binding = data as ItemEpisodeCommentBinding
                val epCommentAdapter = item as EpCommentAdapter
                // Both ends are -1 only when the text has no selection, so a tap that selects text
                // is not forwarded as a sub-comment click.
                if (binding.expandTextView.mTv.selectionStart == -1 && binding.expandTextView.mTv.selectionEnd == -1) {
                    epCommentAdapter.subCommentClickListener?.onClick(binding.expandTextView.mTv)
                }
            }
            else -> {
                val bottomSelectDialog = data as BottomSelectDialog
                val rv = item as BottomSelectDialog.SelectAdapter
                bottomSelectDialog.run {
                    // Flips sortDescending between 0 and 1, then reverses the list to match and
                    // resubmits it to the adapter.
                    sortDescending = if (sortDescending == 0) 1 else 0
                    updateSortText()
                    // The list is reversed in place of being reloaded, so two taps restore the
                    // first order.
                    items = items.reversed()
                    rv.submitList(items, DeferredViewTask(this, 1))
                }
            }
        }
    }
}
