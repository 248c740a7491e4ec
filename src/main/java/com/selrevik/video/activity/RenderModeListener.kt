/*
 * Maps the render checkboxes to a decoder mode and writes the same mode to both the saved
 * preference and the live decoder settings.
 */
package com.selrevik.video.activity

import android.widget.CompoundButton
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.util.video.ExoDecoderSettings

class RenderModeListener(private val settingActivity: SettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Checked gives mode 0. Unchecked gives mode 2 when cbPreferSoftware is also checked and
        // mode 1 when it is not.
        if (isChecked) {
            SettingPref.setDecoderMode(0)
            ExoDecoderSettings.setRenderMode(0)
            return
        }

        if (settingActivity.binding.cbPreferSoftware.isChecked) {
            SettingPref.setDecoderMode(2)
            ExoDecoderSettings.setRenderMode(2)
        } else {
            SettingPref.setDecoderMode(1)
            ExoDecoderSettings.setRenderMode(1)
        }
    }
}
