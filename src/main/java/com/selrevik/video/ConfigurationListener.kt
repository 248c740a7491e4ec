package com.selrevik.video

import android.content.res.Configuration
import android.view.View

/** An empty child of the activity's root that logs the window size on each configuration change. */
class ConfigurationListener(private val activity: BaseActivity) : View(activity) {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        activity.logWindowSize()
    }
}
