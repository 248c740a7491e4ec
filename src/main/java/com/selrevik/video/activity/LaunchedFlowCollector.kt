/*
 * Each time the global loading flow emits true, starts a coroutine in the activity's lifecycle
 * scope that shows the popup ad whenever the activity is resumed. False emissions are skipped.
 */
package com.selrevik.video.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.util.GlobalConfigManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LaunchedFlowCollector(
    private val activity: MainActivity,
) {
    suspend fun run() {
        GlobalConfigManager.loadingFlow.collectLatest {
            if (!it) return@collectLatest
            val minState = Lifecycle.State.RESUMED
            require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
                "minState must be between INITIALIZED and DESTROYED"
            }
            // The coroutine is launched in lifecycleScope, not in the collector, so collectLatest
            // does not cancel it. Two true emissions leave two coroutines, each calling
            // showPopupAd on every resume.
            activity.lifecycleScope.launch {
                activity.repeatOnLifecycle(minState) {
                    activity.showPopupAd()
                }
            }
        }
    }
}
