/*
 * Writes the switch's new checked state into the settings preferences under the "test_host" key
 * whenever that state changes.
 */
package com.selrevik.video.activity;

import android.widget.CompoundButton;

import com.selrevik.video.util.pref.SettingPref;

public final class TestHostSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingPref.INSTANCE.getSettingPref().putBoolean("test_host", isChecked);
    }
}
