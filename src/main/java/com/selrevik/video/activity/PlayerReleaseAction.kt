package com.selrevik.video.activity

class PlayerReleaseAction(private val playerLogicView: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        with(playerLogicView.mainActivity()) {
            // The player is closed first, then upnpViewModel is released.
            closePlayer()
            with(playerLogicView.upnpViewModel) {
                release()
            }
        }
    }
}
