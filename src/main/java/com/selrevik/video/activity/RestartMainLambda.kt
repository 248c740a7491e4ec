/*
 * Logs the user out on a background scope and opens MainActivity on tab 0, clearing the activities
 * above it.
 */
package com.selrevik.video.activity

import android.content.Intent
import app.concurrent.AppCoroutineContexts
import app.scope.GeneralUtils
import com.selrevik.video.util.pref.LogoutCoroutine
import kotlinx.coroutines.launch

class RestartMainLambda(
    private val settingActivity: SettingActivity,
) : () -> Unit {

    override fun invoke() {
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch { LogoutCoroutine.logout() }

        // The activity starts without waiting for logout, since launch returns at once.
        settingActivity.startActivity(Intent(settingActivity, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("tab", 0)
        })
    }
}
