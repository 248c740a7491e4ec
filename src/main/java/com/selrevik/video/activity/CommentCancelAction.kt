/*
 * Switching the toggle on or off passes its checked state to AdultSettingManager.setAdultMode
 * inside a coroutine tied to the settings activity's lifecycle, with
 * AppCoroutineContexts.errorHandler added to the launch context.
 */
package com.selrevik.video.activity

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.util.AdultSettingManager
import kotlinx.coroutines.launch

class CommentCancelAction(private val settingActivity: SettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        settingActivity.lifecycleScope.launch(
            AppCoroutineContexts.errorHandler,
            block = { AdultSettingManager.setAdultMode(isChecked) },
        )
    }
}
