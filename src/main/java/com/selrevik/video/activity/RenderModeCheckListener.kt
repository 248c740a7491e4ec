/*
 * Maps the checkbox state to decoder mode 0, 1 or 2, then saves it in SettingPref and applies it
 * to ExoDecoderSettings.
 */
package com.selrevik.video.activity

import android.widget.CompoundButton
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.util.video.ExoDecoderSettings

class RenderModeCheckListener(
    val activity: SettingActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // While cbMediaCodecOnly is checked, the mode is 0; otherwise the toggled button gives 2
        // if checked and 1 if not.
        if (activity.binding.cbMediaCodecOnly.isChecked) {
            SettingPref.setDecoderMode(0)
            ExoDecoderSettings.setRenderMode(0)
        } else if (isChecked) {
            SettingPref.setDecoderMode(2)
            ExoDecoderSettings.setRenderMode(2)
        } else {
            SettingPref.setDecoderMode(1)
            ExoDecoderSettings.setRenderMode(1)
        }
    }
}
