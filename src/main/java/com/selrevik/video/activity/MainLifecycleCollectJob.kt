/*
 * Mirrors the profile view model's message count into the home view model, but only while the
 * activity is at least in the given lifecycle state.
 */
package com.selrevik.video.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

class MainLifecycleCollectJob(
    private val activity: FragmentActivity,
    private val minState: Lifecycle.State,
    private val mainActivity: MainActivity,
) {
    suspend fun run() {
        // run suspends until the activity is destroyed; collection stops below minState and
        // restarts when that state is reached again.
        activity.repeatOnLifecycle(minState) {
            with(mainActivity.profileViewModel) {
                messageCountFlow.collectLatest { count ->
                    with(mainActivity.homeViewModel) {
                        updateCount(count)
                    }
                }
            }
        }
    }
}
