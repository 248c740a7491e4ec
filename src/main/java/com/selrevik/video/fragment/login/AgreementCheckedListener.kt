package com.selrevik.video.fragment.login

import android.widget.CompoundButton
import com.selrevik.video.util.pref.SettingPref

/** Remembers whether the user agreed to the terms, so the box starts checked next time. */
class AgreementCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SettingPref.settingPref.putString("read_agreement", isChecked.toString())
    }
}
