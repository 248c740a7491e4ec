/*
 * Launches a coroutine in the fragment's lifecycle scope, with the app's error handler context,
 * that turns adult mode off.
 */
package com.selrevik.video.fragment

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.util.AdultSettingManager
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch

internal class HideLoadingLauncher(private val fragment: FilterFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.lifecycleScope.launch(AppCoroutineContexts.errorHandler) {
            AdultSettingManager.setAdultMode(false)
        }
    }
}
