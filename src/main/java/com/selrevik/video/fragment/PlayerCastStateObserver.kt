/*
 * Works as a LiveData observer whose kind picks its behavior. Kinds 0 and 1 cast target to a
 * lambda and hand it each value. Any other kind treats target as a PlayerLogicView and value as a
 * cast playback state. For playback states it logs the state, then sets the view's title text and
 * flag, and updates the play/pause icon only while the UPnP view model reports casting.
 */
package com.selrevik.video.fragment

import androidx.lifecycle.Observer
import com.evlania.candy.upnp.UpnpService.PlaybackStates
import com.selrevik.video.activity.PlayerLogicView
import com.tencent.mars.xlog.Log

class PlayerCastStateObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val block = target as (Any?) -> Unit
        block(value)
      }
      1 -> {
        @Suppress("UNCHECKED_CAST")
        val block = target as (Any?) -> Unit
        block(value)
      }
      else -> {
        // Either cast throws if target or value has another type; a null value passes and is only
        // logged.
        val view = target as PlayerLogicView
        val state = value as PlaybackStates.PlaybackState?
        Log.d(view.javaClass.simpleName, "player view receive state : $state")
        // Every listed state sets a title; the flag is true only for PLAYING and PAUSED.
        // The icon changes only while casting. A null or unlisted state is only logged.
        when (state) {
          // The three states before loading share one title and icon code.
          PlaybackStates.PlaybackState.NONE,
          PlaybackStates.PlaybackState.CONNECTED,
          PlaybackStates.PlaybackState.STARTING -> {
            view.updateTitleAndEpisode("投屏设备搜索中", false)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(1)
            }
          }
          PlaybackStates.PlaybackState.STOP -> {
            view.updateTitleAndEpisode("播放已停止", false)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(6)
            }
          }
          // PLAYING is the only state whose title is built from data, read from the first element
          // of the current episode pair.
          PlaybackStates.PlaybackState.PLAYING -> {
            view.updateTitleAndEpisode("投屏播放 : ${view.upnpViewModel.getCurrentEpisode().first?.showTitle}", true)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(2)
            }
          }
          PlaybackStates.PlaybackState.PREPARE -> {
            view.updateTitleAndEpisode("投屏连接中", false)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(3)
            }
          }
          PlaybackStates.PlaybackState.PAUSED -> {
            view.updateTitleAndEpisode("投屏播放暂停", true)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(5)
            }
          }
          // DISCONNECTED, WRONG_STATE, ERROR and DESTROYED all use icon code 7 and differ only in
          // title.
          PlaybackStates.PlaybackState.DISCONNECTED -> {
            view.updateTitleAndEpisode("投屏断开服务", false)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(7)
            }
          }
          PlaybackStates.PlaybackState.WRONG_STATE -> {
            view.updateTitleAndEpisode("投屏服务状态失效", false)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(7)
            }
          }
          PlaybackStates.PlaybackState.ERROR -> {
            view.updateTitleAndEpisode("投屏服务错误", false)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(7)
            }
          }
          PlaybackStates.PlaybackState.DESTROYED -> {
            view.updateTitleAndEpisode("投屏服务中断", false)
            if (view.upnpViewModel.isCasting()) {
              view.updatePlayPauseIcon(7)
            }
          }
          else -> {}
        }
      }
    }
  }
}
