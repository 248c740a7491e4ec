/*
 * Turns adult mode off in a coroutine tied to the recommend list fragment's lifecycle. Any
 * exception goes to the shared error handler.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.util.AdultSettingManager
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch

internal class LaunchRefreshAction(private val fragment: RecommendListFragment) : () -> Unit {

  override fun invoke() {
    fragment.lifecycleScope.launch(AppCoroutineContexts.errorHandler) {
      AdultSettingManager.setAdultMode(false)
    }
  }
}
