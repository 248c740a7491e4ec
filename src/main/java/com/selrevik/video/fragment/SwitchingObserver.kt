/*
 * Routes LiveData values to one of two handlers, picked once by kind: a plain function callback,
 * or the cast panel dialog. In the dialog path, each playback state rewrites the panel's status
 * text and play/pause icon, and failure states also reopen the device picker. A state only changes
 * the views its own branch names, so text or icons set by an earlier state can remain.
 */
package com.selrevik.video.fragment

import android.widget.TextView
import androidx.lifecycle.Observer
import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.selrevik.video.activity.detail.ProgressTouchListener
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.databinding.DialogUpnpPannelBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.AppRepository
import com.tencent.mars.xlog.Log

/**
 * Observer shared by several screens. [kind] 0 to 2 forward the value to the callback in [target];
 * any other kind treats [target] as the UPnP panel dialog and shows the received cast state.
 */
class SwitchingObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {

    /**
     * Kinds 0 to 2 cast target to a one-argument function without checking it, so a target of
     * another type throws ClassCastException when the first value arrives.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (target as (Any?) -> Any?).invoke(value)
            }
            1 -> {
                (target as (Any?) -> Any?).invoke(value)
            }
            2 -> {
                (target as (Any?) -> Any?).invoke(value)
            }
            else -> {
                // Any kind outside 0 to 2 lands here, so target must be an UpnpPanelDialog and
                // value a PlaybackState or null; otherwise these casts throw.
                val dialog = target as UpnpPanelDialog
                val state = value as PlaybackState?
                Log.d("UpnpPanelDialog", "dialog receive state : $state")
                // The listener is reinstalled with false on every value, so any state other than
                // PLAYING drops the listener that an earlier PLAYING state set up.
                dialog.binding.progress.setOnTouchListener(ProgressTouchListener(dialog, false, 1))
                val binding: DialogUpnpPannelBinding = dialog.binding
                // A null state matches none of the named branches and falls to the empty else,
                // leaving the panel unchanged apart from the listener reset above.
                when (state) {
                    PlaybackState.NONE, PlaybackState.CONNECTED, PlaybackState.STARTING -> {
                        binding.tvDeviceName.text = "\u641c\u7d22\u4e2d..."
                    }
                    PlaybackState.PREPARE -> {
                        val status: TextView = binding.tvMovie
                        val series = AppRepository.currentSeries
                        status.text = "\u6b63\u5728\u8fde\u63a5 : " + dialog.buildTitle(AppRepository.currentEpisode, series)
                    }
                    PlaybackState.PLAYING -> {
                        // touches on the controls are only handled while playing
                        binding.progress.setOnTouchListener(ProgressTouchListener(dialog, true, 1))
                        val status: TextView = binding.tvMovie
                        val series = AppRepository.currentSeries
                        status.text = "\u6b63\u5728\u64ad\u653e : " + dialog.buildTitle(AppRepository.currentEpisode, series)
                        binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)
                    }
                    // Pausing only swaps the icon; the status text from the previous state stays
                    // as it was.
                    PlaybackState.PAUSED -> {
                        binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
                    }
                    PlaybackState.STOP -> {
                        binding.tvMovie.text = "\u64ad\u653e\u5df2\u505c\u6b62"
                        binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
                    }
                    // The four failure states share one shape: reopen the device picker with the
                    // state, set a status message, and show the play icon.
                    PlaybackState.WRONG_STATE -> {
                        dialog.showDevicePicker(state)
                        binding.tvMovie.text = "\u6295\u5c4f\u670d\u52a1\u72b6\u6001\u5931\u6548"
                        binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
                    }
                    PlaybackState.ERROR -> {
                        dialog.showDevicePicker(state)
                        binding.tvMovie.text = "\u6295\u5c4f\u670d\u52a1\u9519\u8bef"
                        binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
                    }
                    PlaybackState.DISCONNECTED -> {
                        dialog.showDevicePicker(state)
                        binding.tvMovie.text = "\u6295\u5c4f\u65ad\u5f00\u670d\u52a1"
                        binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
                    }
                    PlaybackState.DESTROYED -> {
                        dialog.showDevicePicker(state)
                        binding.tvMovie.text = "\u670d\u52a1\u4e2d\u65ad"
                        binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
