/*
 * Kind 0 enters fullscreen. Any other kind toggles mute, restoring volume when the system volume
 * is 0 and muting otherwise, then refreshes the ad volume icon.
 */
package com.selrevik.video.activity

import android.view.View

class VolumeClickListener(
    private val playerView: PlayerLogicView,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                playerView.enterFullscreen()
            }
            else -> {
                if (playerView.videoPlayer.systemVolume == 0) {
                    playerView.videoPlayer.restoreSystemVolume()
                } else {
                    playerView.videoPlayer.systemMute(true)
                }
                playerView.updateAdVolumeIcon()
            }
        }
    }
}
