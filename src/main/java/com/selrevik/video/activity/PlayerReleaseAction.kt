package com.selrevik.video.activity

class PlayerReleaseAction(private val playerLogicView: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        with(playerLogicView.mainActivity()) {
            // The player is closed first, then upnpViewModel resumes a paused cast.
            closePlayer()
            with(playerLogicView.upnpViewModel) {
                resume()
            }
        }
    }
}
