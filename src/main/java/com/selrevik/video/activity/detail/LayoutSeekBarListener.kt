/*
 * Keeps the control layout's current-time label in step while the user drags its seek bar, reading
 * progress as a percentage of the duration; start and stop tracking do nothing.
 */
package com.selrevik.video.activity.detail

import android.widget.SeekBar
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class LayoutSeekBarListener(private val layout: UpnpControlLayout) : SeekBar.OnSeekBarChangeListener {

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress changes made by code are ignored. Example: a duration of 600000 ms at
            // progress 25 gives 150000 ms, which stringForTime formats as 02:30.
            UpnpControlLayout.bindingOf(layout).current.text =
                CommonUtil.stringForTime(UpnpControlLayout.durationOf(layout) * progress / 100)
        }
    }
}
