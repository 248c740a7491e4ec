/*
 * Closes the player after clearing its auto-paused flag and dismissing any open confirm dialog,
 * even after state is saved.
 */
package com.selrevik.video.activity

class PlayerHideAction(private val view: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        view.autoPaused = false
        view.confirmDialog?.dismissAllowingStateLoss()
        view.mainActivity().closePlayer()
    }
}
