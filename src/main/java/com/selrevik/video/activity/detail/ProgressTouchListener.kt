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
                // Acts only when the finger lifts while playback is playing; 300 ms later it seeks
                // to the bar's percentage of the duration.
                if (event != null && event.action == MotionEvent.ACTION_UP && target.viewModel.getConnectionStateLiveData().value == UpnpService.PlaybackStates.PlaybackState.PLAYING) {
                    target.binding.progress.postDelayed(
                        { target.viewModel.seekTo(target.getDuration() * target.binding.progress.progress / 100) },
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
