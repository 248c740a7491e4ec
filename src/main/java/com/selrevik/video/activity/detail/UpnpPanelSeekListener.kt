/*
 * Updates the panel's current-time label as the user drags the seek bar, treating progress as a
 * percentage of the dialog's duration. Programmatic changes and touch start or stop are ignored.
 */
package com.selrevik.video.activity.detail

import android.widget.SeekBar

import com.shuyu.gsyvideoplayer.utils.CommonUtil

class UpnpPanelSeekListener(val dialog: UpnpPanelDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Multiplying before dividing keeps precision: a duration of 200000 at progress 25
            // gives 50000 before formatting.
            dialog.binding.current.text = CommonUtil.stringForTime(dialog.getDuration() * progress / 100)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Do nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Do nothing
    }
}
