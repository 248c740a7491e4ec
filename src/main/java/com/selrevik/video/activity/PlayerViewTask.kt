package com.selrevik.video.activity

/**
 * Work posted to the player after a click on it has been handled: kind 2 (after start) checks the
 * shadow over the video, any other kind (after resume) shows or hides the paused-player ad.
 */
class PlayerViewTask(private val view: PlayerLogicView, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> view.updateShadowVisibility()
            else -> view.updatePausedAd(view.videoPlayer.currentState)
        }
    }
}
