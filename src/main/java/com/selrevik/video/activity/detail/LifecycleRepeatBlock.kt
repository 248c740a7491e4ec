/*
 * Starts UpnpControlLaunchBlock as a coroutine each time a lifecycle reaches a given state.
 * repeatOnLifecycle runs its block in a new scope whenever the lifecycle of activity reaches
 * minState, and cancels that scope when the lifecycle drops below it. The lifecycle owner and the
 * contextActivity handed to the launched block are separate fields and may differ.
 */
package com.selrevik.video.activity.detail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleRepeatBlock(
    private val activity: FragmentActivity,
    private val minState: Lifecycle.State,
    private val layout: UpnpControlLayout,
    private val contextActivity: FragmentActivity,
) {
    /**
     * Suspends until the lifecycle is destroyed, so the caller's coroutine stays occupied for that
     * whole time.
     */
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(minState) {
            ScopeLaunchBlock(contextActivity, layout)(this)
        }
    }

    class ScopeLaunchBlock(
        private val activity: FragmentActivity,
        private val layout: UpnpControlLayout,
    ) {
        @Suppress("UNCHECKED_CAST")
        operator fun invoke(scope: CoroutineScope) {
            // The launched block is a compiled suspend lambda that receives the scope.
            scope.launch(
                block = UpnpControlLaunchBlock(activity, layout) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
