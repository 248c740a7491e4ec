/*
 * Runs the player screen's collectors only while the activity is at least in minState.
 * repeatOnLifecycle starts the block when that state is reached and cancels it when the activity
 * drops below it. Each time it starts, the home-state collection and InitVideoViewBlock relaunch
 * as two sibling coroutines.
 */
package com.selrevik.video.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerLifecycleCollector(
  private val activity: FragmentActivity,
  private val minState: Lifecycle.State,
  private val playerLogic: PlayerLogicView,
) {
  suspend fun collect() {
    activity.repeatOnLifecycle(minState) {
      PlayerLaunchCollector(playerLogic).collect(this)
    }
  }

  class PlayerLaunchCollector(private val playerLogic: PlayerLogicView) {
    fun collect(scope: CoroutineScope) {
      scope.launch {
        HomeStateCollector(playerLogic).collect()
      }
      scope.launch(block = InitVideoViewBlock(playerLogic))
    }
  }
}
