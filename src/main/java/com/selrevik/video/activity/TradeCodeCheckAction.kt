/*
 * Handles a trade code check result: success plays the next episode, and failure shows an error
 * toast.
 */
package com.selrevik.video.activity

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class TradeCodeCheckAction(
    private val success: Boolean,
    private val playerLogicView: PlayerLogicView,
) {
    fun run() {
        if (success) {
            // A success while the player shows any other page does nothing.
            if (playerLogicView.videoPlayer.currentItem() is ExchangeFragment) {
                playerLogicView.playerViewModel.playNextEpisode()
            }
        } else {
            ToastUtils.showFailureToastRes(R.string.error_to_trade_code_check)
        }
    }
}
