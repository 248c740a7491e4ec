/*
 * Handles clicks, with kind choosing the action. Kind 0 toggles the favourite state of the show in
 * a player view. A skipState of 1 leads to a delete and any other value leads to an add. Each path
 * logs an analytics event, shows the progress dialog, runs the request in the view model's scope
 * and observes a new LiveData for the result. Kind 1 mutes cast volume in the UPnP panel. Any
 * other kind runs a confirm dialog's centre action.
 */
package com.selrevik.video.activity

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import feedback.clickFeedback
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.statistics.Analytics
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.dialog.ConfirmDialog
import kotlinx.coroutines.launch

class DialogClickListener(
    private val kind: Int,
    private val data: Any,
    private val item: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val playerLogicView = data as PlayerLogicView
                val lifecycleOwner = item as LifecycleOwner
                if (!SessionPref.isLoggedIn()) {
                    playerLogicView.mainActivity().ensureLoggedIn()
                } else {
                    val state = playerLogicView.skipState.value
                    // A null state is treated like any value other than 1, so a state not yet
                    // loaded leads to an add.
                    if (state == null || state != 1) {
                        if (!SessionPref.isLoggedIn()) {
                            playerLogicView.mainActivity().ensureLoggedIn()
                        } else {
                            val idCode = playerLogicView.playerViewModel.showIdCode.value
                            // With no show id the click does nothing, and no progress dialog is
                            // shown.
                            if (idCode != null) {
                                playerLogicView.progressDialog.show()
                                playerLogicView.playerViewModel.run {
                                    val params = HashMap<String, String>()
                                    params["show_id_code"] = idCode
                                    // video_collect is "1" for an add and "0" for a delete, keyed
                                    // by the same show id.
                                    params["video_collect"] = "1"
                                    Analytics.logEvent("video_collect", params)

                                    // Each click gets its own LiveData; addFavorite is given it to
                                    // post the result into, and FavoriteCreateObserver below
                                    // reacts to it.
                                    val liveData = MutableLiveData<Resource<Nothing>>()
                                    // The request runs in viewModelScope, so it is tied to the
                                    // view model's life rather than the lifecycle owner's.
                                    viewModelScope.launch(AppCoroutineContexts.errorHandler) {
                                        addFavorite(liveData, idCode)
                                    }
                                    // The observer is added after launch, but LiveData still
                                    // delivers a value set earlier once the owner is active, so a
                                    // fast result is not lost.
                                    liveData.observe(lifecycleOwner, FavoriteCreateObserver(playerLogicView))
                                }
                            }
                        }
                    } else {
                        if (!SessionPref.isLoggedIn()) {
                            playerLogicView.mainActivity().ensureLoggedIn()
                        } else {
                            val showCode = playerLogicView.playerViewModel.showIdCode.value
                            if (showCode != null) {
                                playerLogicView.progressDialog.show()
                                playerLogicView.playerViewModel.run {
                                    val params = HashMap<String, String>()
                                    params["show_id_code"] = showCode
                                    params["video_collect"] = "0"
                                    Analytics.logEvent("video_collect", params)

                                    val liveData = MutableLiveData<Resource<Nothing>>()
                                    viewModelScope.launch(AppCoroutineContexts.errorHandler) {
                                        deleteFavorite(liveData, showCode)
                                    }
                                    // The delete result goes to FavoriteDestroyObserver in place
                                    // of the create observer.
                                    liveData.observe(lifecycleOwner, FavoriteDestroyObserver(playerLogicView))
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val context = data as Context
                val upnpPanelDialog = item as UpnpPanelDialog
                // The button gives the cast controls' click feedback before the volume is set to 0.
                context.clickFeedback()
                upnpPanelDialog.viewModel.setVolume(0.0f, false)
            }
            else -> {
                val confirmDialog = data as ConfirmDialog
                val dialog = item as AlertDialog
                confirmDialog.run {
                    // onCenter may be null, and then only the dismiss step runs.
                    onCenter?.invoke()
                    // The dialog closes only when autoDismiss is set, and only after the centre
                    // action has run.
                    if (autoDismiss) dialog.dismiss()
                }
            }
        }
    }
}
