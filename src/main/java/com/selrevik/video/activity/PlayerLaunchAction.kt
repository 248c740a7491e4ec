/*
 * A no-argument callback that starts a purchase for the player's view model.
 */
package com.selrevik.video.activity

import androidx.lifecycle.viewModelScope
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.viewmodel.PurchasePlay
import kotlinx.coroutines.launch

class PlayerLaunchAction(private val playerLogicView: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        with(playerLogicView.playerViewModel) {
            // The purchase is tied to the view model's scope, and its errors go to the shared
            // handler.
            viewModelScope.launch(AppCoroutineContexts.errorHandler) { PurchasePlay(this@with).purchase() }
        }
    }
}
