/*
 * Collects the session's user info for as long as the calling coroutine runs; each value only
 * checks the login state and takes no action.
 */
package com.selrevik.video.activity

import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.flow.collectLatest

class PreferenceFlowObserver(private val mainActivity: MainActivity) {
    suspend fun run() {
        with(mainActivity) {
            with(SessionPref) {
                // run does not return while the flow stays open, so cancel the caller to stop it.
                userInfoFlow.collectLatest {
                    if (!SessionPref.isLoggedIn()) {
                        // A logged-out session needs no handling here.
                    }
                }
            }
        }
    }
}
