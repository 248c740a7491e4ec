package com.selrevik.video.activity

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.exoplayer2.SeekParameters
import com.google.gson.internal.c_2
import com.maxkeppeler.sheets.core.views.e_2
import com.selrevik.video.util.video.Exo2PlayerManager
import app.upnp.task.DispatchTask

/**
 * Each override calls super first and then updates playerLogic's views or view model.
 */
class PlayerEventListener(private val playerLogic: PlayerLogicView) : c_2() {

  override fun u(vararg args: Any?) {
    super.u(*args)
  }

  //进入全屏时对应逻辑
  override fun z(url: String?, vararg args: Any?) {
    super.z(url, *args)
    playerLogic.updateAdOverlay(url, true)
    playerLogic.updateAdVolumeIcon()
    playerLogic.updatePausedAd(playerLogic.videoPlayer.currentState)
    playerLogic.updateTitle()
    playerLogic.updateNextEpisodeButton()
    // System UI is hidden only if the player really is fullscreen at this point.
    if (playerLogic.videoPlayer.isIfCurrentIsFullscreen) {
      playerLogic.hideSystemUi()
      playerLogic.updateShadowVisibility()
    }
    // pageIndex is 1 here and is set back to 0 in f.
    playerLogic.mainActivity.playerViewModel.pageIndex.value = 1
    playerLogic.updateRatioSelect()
    playerLogic.updateResolutionChoices()
    playerLogic.updateSpeedSelect()
  }

  //清除全屏时对应逻辑
  override fun f(url: String?, vararg args: Any?) {
    super.f(url, *args)
    playerLogic.updateAdOverlay(url, true)
    playerLogic.updateAdVolumeIcon()
    playerLogic.updateShadowVisibility()
    playerLogic.updateTitle()
    playerLogic.orientationUtils?.backToProtVideo()
    playerLogic.mainActivity.playerViewModel.pageIndex.value = 0
    val binding = playerLogic.binding
    val activity = binding.root.context as Activity
    // On API 30 and above, the insets controller shows the system bars again. Older versions
    // restore the saved systemUiVisibility flags, and change nothing if none were saved.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowCompat.setDecorFitsSystemWindows(activity.window, true)
      WindowInsetsControllerCompat(activity.window, binding.root).show(WindowInsetsCompat.Type.systemBars())
    } else {
      playerLogic.savedSystemUiVisibility?.let { activity.window.decorView.systemUiVisibility = it }
    }
  }

  override fun o(vararg args: Any?) {
    super.o(*args)
    // post defers the task to the view's message queue, so it runs after this callback returns.
    playerLogic.binding.videoPlayer.post(DispatchTask(playerLogic, 3))
  }

  override fun d(vararg args: Any?) {
    super.d(*args)
    playerLogic.binding.videoPlayer.post(e_2(playerLogic, 2))
  }

  override fun A(vararg args: Any?) {
    super.A(*args)
    playerLogic.keepControlsWhileAd()
  }

  override fun e(url: String?, vararg args: Any?) {
    super.e(url, *args)
    playerLogic.updateAdOverlay(url, adActive = false)
    // Progress is reset to zero before the next episode starts.
    playerLogic.getPlayerViewModel().onPlayProgress(0L, 0L, null)
    playerLogic.getPlayerViewModel().playNextEpisode()
  }

  override fun q(vararg args: Any?) {
    super.q(*args)
    playerLogic.keepControlsWhileAd()
  }

  override fun x(vararg args: Any?) {
    super.x(*args)
    playerLogic.keepControlsWhileAd()
  }

  override fun j(url: String?, vararg args: Any?) {
    super.j(url, *args)
    val orientationUtils = playerLogic.orientationUtils
    playerLogic.binding.videoPlayer.apply {
      // Rotation is enabled only when the player's isRotateWithSystem is set.
      orientationUtils?.isEnable = isRotateWithSystem
      // NEXT_SYNC seeks snap to a sync frame at or after the target. This applies only with
      // Exo2PlayerManager, and any exception is ignored.
      if (gsyVideoManager.player is Exo2PlayerManager) {
        try {
          (gsyVideoManager.player as Exo2PlayerManager).setSeekParameter(SeekParameters.NEXT_SYNC)
        } catch (e: Exception) {
        }
      }
    }
  }

  override fun t(url: String?, vararg args: Any?) {
    super.t(url, *args)
    playerLogic.updateAdOverlay(url, true)
  }

  override fun m(url: String?, vararg args: Any?) {
    super.m(url, *args)
    playerLogic.updateAdOverlay(url, false)
    // The shadow is hidden together with the ad overlay.
    playerLogic.shadowView.visibility = View.GONE
  }

  override fun h(vararg args: Any?) {
    super.h(*args)
    playerLogic.getPlayerViewModel().loadShowDetail(false)
  }
}
