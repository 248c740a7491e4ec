/*
 * Collects the home view model's state flow and, for each state, updates whether orientation
 * handling is paused and restores the video view's brightness when the state is Unset.
 * collectLatest cancels an unfinished handler once a newer state arrives.
 */
package com.selrevik.video.activity

import com.selrevik.video.viewmodel.home.HomeState
import com.selrevik.video.viewmodel.home.HomeViewModel
import kotlinx.coroutines.flow.collectLatest

class HomeStateCollector(private val playerLogic: PlayerLogicView) {
  suspend fun collect() {
    playerLogic.homeViewModel.stateFlowView.collectLatest { value ->
      HomeStateHandler(playerLogic).emit(value)
    }
  }

  class HomeStateHandler(private val playerLogic: PlayerLogicView) {
    suspend fun emit(value: HomeState) {
      playerLogic.orientationUtils?.setIsPause(!playerLogic.isPortraitPlayback())
      if (value == HomeState.Unset) {
        playerLogic.binding.videoView.restoreBrightness()
      }
    }
  }
}
