package com.selrevik.video

import android.content.Context
import android.content.res.Configuration
import android.view.View

/** An empty child of the fragment's root that logs the window size on each configuration change. */
class FragmentConfigurationListener(private val fragment: BaseFragment, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (fragment.isAdded) fragment.logWindowSize()
    }
}
