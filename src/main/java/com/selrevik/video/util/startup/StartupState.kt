package com.selrevik.video.util.startup

import android.app.Application

/**
 * What the startup tasks have done so far. SplashActivity waits for [isInitialized], which turns
 * true when AsyncHighPriorityInitTask, the last task the first screen needs, has run.
 */
object StartupState {
    lateinit var app: Application

    @Volatile
    var asyncInitDone = false

    val isInitialized: Boolean
        get() = asyncInitDone
}
