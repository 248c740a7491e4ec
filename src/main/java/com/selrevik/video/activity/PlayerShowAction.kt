/*
 * Flags the player as auto-paused, then starts series sharing through the main activity.
 */
package com.selrevik.video.activity

class PlayerShowAction(
    private val view: PlayerLogicView,
) : () -> Unit {
    override fun invoke() {
        view.autoPaused = true
        view.mainActivity().shareSeries(true)
    }
}
