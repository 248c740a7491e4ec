/*
 * Reacts to a finished share on MainActivity. Failure only shows a toast, while success shows a
 * toast, closes the player's confirm dialog, records the show as shared and may resume playback.
 */
package com.selrevik.video.activity

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class ShareResultHandler(
    private val success: Boolean,
    private val activity: MainActivity
) {

    fun handle() {
        val playerLogicView = activity.playerLogicView
        if (success) {
            ToastUtils.showSuccessToastRes(R.string.share_success_1)
            if (playerLogicView.confirmDialog?.isAdded == true) {
                playerLogicView.confirmDialog?.dismiss()
            }
            // When no series is loaded, handling stops after the dialog is closed, so nothing is
            // recorded or resumed.
            val series = playerLogicView.playerViewModel.series.value ?: return
            playerLogicView.playerViewModel.sharedShowIds.add(series.showIdCode)
            if (playerLogicView.autoPaused) {
                playerLogicView.autoPaused = false
                if (playerLogicView.canAutoPlay()) {
                    playerLogicView.videoPlayer.startPlayLogic()
                }
            }
        } else {
            ToastUtils.showFailureToastRes(R.string.share_failed)
        }
    }
}
