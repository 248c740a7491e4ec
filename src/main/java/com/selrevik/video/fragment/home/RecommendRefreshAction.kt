/*
 * Gives a no-argument callback that launches a coroutine in the fragment's lifecycle scope to
 * switch adult mode on. Errors go to the app's error handler.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.util.AdultSettingManager
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch

internal class RecommendRefreshAction(private val fragment: com.selrevik.video.fragment.home.RecommendListFragment) : Function0<Unit> {
    /**
     * Returns right away; the setting is applied in the launched coroutine.
     */
    override fun invoke(): Unit = Unit.also {
        fragment.lifecycleScope.launch(AppCoroutineContexts.errorHandler) {
            AdultSettingManager.setAdultMode(true)
        }
    }
}
