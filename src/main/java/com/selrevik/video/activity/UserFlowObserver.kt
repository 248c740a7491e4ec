/*
 * Keeps the profile user flow collected while the calling coroutine is active.
 */
package com.selrevik.video.activity

import kotlinx.coroutines.flow.collectLatest

class UserFlowObserver(private val mainActivity: MainActivity) {
    /**
     * Every user is dropped, and run suspends until cancelled or until the flow ends.
     */
    suspend fun run() {
        with(mainActivity) {
            with(profileViewModel) {
                // Emitted users need no handling here.
                userFlow.collectLatest { }
            }
        }
    }
}
