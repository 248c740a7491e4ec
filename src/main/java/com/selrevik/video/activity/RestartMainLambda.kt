package com.selrevik.video.activity

import android.content.Intent
import app.concurrent.AppCoroutineContexts
import app.scope.GeneralUtils
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.launch

class RestartMainLambda(
    private val settingActivity: SettingActivity,
) : () -> Unit {

    override fun invoke() {
        // Session clearing runs on an IO scope and is not awaited, so MainActivity may start
        // before it completes.
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch { SessionPref.clear() }

        settingActivity.startActivity(Intent(settingActivity, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("tab", 0)
        })
    }
}
