/*
 * Works as a LiveData observer whose kind picks its behavior. Kinds 0 to 4 cast target to a
 * one-argument lambda and pass each value through. Any other kind treats target as a
 * UpnpPanelDialog and value as a chosen RemoteDevice. For a device it shows the device name, then
 * plays the current episode through the dialog's view model, and logs a warning when series or
 * episode is missing.
 */
package com.selrevik.video.fragment

import androidx.lifecycle.Observer
import com.evlania.candy.upnp.RemoteDevice
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.tencent.mars.xlog.Log

class SwitchingLiveDataObserver(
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
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val block = target as (Any?) -> Unit
        block(value)
      }
      3 -> {
        @Suppress("UNCHECKED_CAST")
        val block = target as (Any?) -> Unit
        block(value)
      }
      4 -> {
        @Suppress("UNCHECKED_CAST")
        val block = target as (Any?) -> Unit
        block(value)
      }
      else -> {
        val dialog = target as UpnpPanelDialog
        val device = value as RemoteDevice?

        if (device != null) {
          dialog.binding.tvDeviceName.text = device.friendlyName

          val viewModel = dialog.viewModel
          val series = viewModel.getCurrentEpisode().first
          val episode = viewModel.getCurrentEpisode().second
          // result is null only when series or episode is null, which triggers the warning.
          val result =
              if (series != null && episode != null) {
                viewModel.playEpisode(episode, series, viewModel.getPlayInfo())
                Unit
              } else {
                null
              }

          if (result == null) {
            Log.w("UpnpPanelDialog", "empty info for upnp : ${viewModel.getCurrentEpisode()}")
          }
        }
      }
    }
  }
}
