/*
 * A no-argument callback that only closes the activity's player.
 */
package com.selrevik.video.activity

class PlayerStopAction(private val playerLogicView: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        playerLogicView.mainActivity().closePlayer()
    }
}
