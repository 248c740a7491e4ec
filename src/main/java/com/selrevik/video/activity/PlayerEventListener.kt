/*
 * Reacts to GSY video player callbacks by refreshing the player screen through PlayerLogicView:
 * the ad overlay, title, selectors, system bars and view model state. Entering fullscreen sets the
 * player view model's pageIndex to 1, and quitting sets it back to 0 and restores the system bars.
 * Resume and start clicks post PlayerViewTask jobs to the video view. Stop, seek-bar and
 * touch-seek events cancel the control dismissal tied to the paused ad. Completion and errors pass
 * on to the view model.
 */
package com.selrevik.video.activity

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.exoplayer2.SeekParameters
import com.selrevik.video.util.video.Exo2PlayerManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

open class PlayerEventListener(private val playerLogic: PlayerLogicView) : GSYSampleCallBack() {

  override fun onClickStartThumb(url: String?, vararg args: Any?) {
    super.onClickStartThumb(url, *args)
  }

  //进入全屏时对应逻辑
  override fun onEnterFullscreen(url: String?, vararg args: Any?) {
    super.onEnterFullscreen(url, *args)
    playerLogic.updateAdOverlay(url, true)
    playerLogic.updateAdVolumeIcon()
    playerLogic.updatePausedAd(playerLogic.videoPlayer.currentState)
    playerLogic.updateTitle()
    playerLogic.updateNextEpisodeButton()
    // The bars and shadow change only if the player reports itself fullscreen at this point.
    if (playerLogic.videoPlayer.isIfCurrentIsFullscreen) {
      playerLogic.hideSystemUi()
      playerLogic.updateShadowVisibility()
    }
    playerLogic.mainActivity().playerViewModel.pageIndex.value = 1
    playerLogic.updateRatioSelect()
    playerLogic.updateResolutionChoices()
    playerLogic.updateSpeedSelect()
  }

  //清除全屏时对应逻辑
  override fun onQuitFullscreen(url: String?, vararg args: Any?) {
    super.onQuitFullscreen(url, *args)
    playerLogic.updateAdOverlay(url, true)
    playerLogic.updateAdVolumeIcon()
    playerLogic.updateShadowVisibility()
    playerLogic.updateTitle()
    playerLogic.orientationUtils?.backToProtVideo()
    playerLogic.mainActivity().playerViewModel.pageIndex.value = 0
    val binding = playerLogic.binding
    // Requires the binding root's context to be an Activity, or this cast throws.
    val activity = binding.root.context as Activity
    // From API 30 (R) the window fits system windows again and the bars are shown through the
    // insets controller. Older versions restore the saved systemUiVisibility flags, and do nothing
    // if none were saved.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowCompat.setDecorFitsSystemWindows(activity.window, true)
      WindowInsetsControllerCompat(activity.window, binding.root).show(WindowInsetsCompat.Type.systemBars())
    } else {
      playerLogic.savedSystemUiVisibility?.let { activity.window.decorView.systemUiVisibility = it }
    }
  }

  override fun onClickResume(url: String?, vararg args: Any?) {
    super.onClickResume(url, *args)
    // Posting defers the task to a later pass of the view's message queue, after the click has
    // been handled.
    playerLogic.binding.videoView.post(PlayerViewTask(playerLogic, 3))
  }

  override fun onClickStartIcon(url: String?, vararg args: Any?) {
    super.onClickStartIcon(url, *args)
    playerLogic.binding.videoView.post(PlayerViewTask(playerLogic, 2))
  }

  override fun onClickStop(url: String?, vararg args: Any?) {
    super.onClickStop(url, *args)
    // Stop, seek-bar and touch-seek interactions all cancel the pending control dismissal that
    // belongs to the paused ad.
    playerLogic.cancelControlDismissForPausedAd()
  }

  override fun onAutoComplete(url: String?, vararg args: Any?) {
    super.onAutoComplete(url, *args)
    playerLogic.updateAdOverlay(url, showAd = false)
    // Progress is zeroed before the view model is asked for the next episode.
    playerLogic.playerViewModel.updateProgress(0L, 0L)
    playerLogic.playerViewModel.playNextEpisode()
  }

  override fun onClickSeekbar(url: String?, vararg args: Any?) {
    super.onClickSeekbar(url, *args)
    playerLogic.cancelControlDismissForPausedAd()
  }

  override fun onTouchScreenSeekPosition(url: String?, vararg args: Any?) {
    super.onTouchScreenSeekPosition(url, *args)
    playerLogic.cancelControlDismissForPausedAd()
  }

  override fun onPrepared(url: String?, vararg args: Any?) {
    super.onPrepared(url, *args)
    val orientationUtils = playerLogic.orientationUtils
    playerLogic.binding.videoView.apply {
      // Orientation following is enabled only when the view is set to rotate with the system; a
      // null orientationUtils skips this.
      orientationUtils?.isEnable = isRotateWithSystem
      // For the ExoPlayer-backed manager, seeks snap to the next sync frame. Any exception while
      // setting this is swallowed, so preparation carries on.
      if (gsyVideoManager.player is Exo2PlayerManager) {
        try {
          (gsyVideoManager.player as Exo2PlayerManager).setSeekParameter(SeekParameters.NEXT_SYNC)
        } catch (e: Exception) {
        }
      }
    }
  }

  override fun onStartPrepared(url: String?, vararg args: Any?) {
    super.onStartPrepared(url, *args)
    // The ad overlay is requested as soon as preparation starts, before onPrepared.
    playerLogic.updateAdOverlay(url, true)
  }

  override fun onComplete(url: String?, vararg args: Any?) {
    super.onComplete(url, *args)
    playerLogic.updateAdOverlay(url, false)
    // Unlike the fullscreen callbacks, which recompute the shadow's visibility, completion hides
    // the shadow view outright.
    playerLogic.shadowView().visibility = View.GONE
  }

  override fun onPlayError(url: String?, vararg args: Any?) {
    super.onPlayError(url, *args)
    playerLogic.playerViewModel.loadShowDetail(false)
  }
}
