package com.selrevik.video.activity.detail

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.evlania.candy.upnp.UpnpService

/**
 * Action 0 needs an UpnpControlLayout target and any other value an UpnpPanelDialog; a target of
 * the wrong type throws ClassCastException.
 */
class ProgressTouchListener(
    private val target: KeyEvent.Callback,
    private val shouldIntercept: Boolean,
    private val action: Int
) : View.OnTouchListener {

    // action selects which owner this listener was created for
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (action) {
            0 -> UpnpControlLayout.onProgressTouch(target as UpnpControlLayout, shouldIntercept, event)
            else -> {
                target as UpnpPanelDialog
                // Acts only when the finger lifts while playback is playing; it marks a seek as
                // pending and schedules work after 300 ms.
                if (event != null && event.action == MotionEvent.ACTION_UP && target.viewModel.playState().value == UpnpService.PlaybackStates.PlaybackState.PLAYING) {
                    target.seekPending = true
                    target.binding.seekBar.postDelayed(
                        androidx.camera.core.impl.p_2(target, 3),
                        300L
                    )
                }
                // Returning true consumes the touch, so the seek bar sees it only when
                // shouldIntercept is true.
                !shouldIntercept
            }
        }
    }
}
