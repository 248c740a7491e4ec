package com.selrevik.video.statistics

import android.app.Application
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrevik.video.olcs.R
import com.tencent.mars.xlog.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Event statistics through Flurry. Started once on a worker by AsyncHighPriorityInitTask; Flurry is
 * used only when R.string.flurry_api_key is set. Events are always written to the log.
 */
object Analytics {
    val initialized = AtomicBoolean(false)
    val initializing = AtomicBoolean(false)

    /** True once start() has run; user properties set before that wait in [userProperties]. */
    val sdkReady = AtomicBoolean(false)
    val userProperties = ConcurrentHashMap<String, String>()

    lateinit var appContext: Application
    lateinit var userId: () -> Int
    var channel = ""
    var flurryEnabled = false

    /** Firebase Analytics has no configuration in this build, so it stays off. */
    var firebaseEnabled = false
    val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(appContext) }

    fun start() {
        val key = appContext.getString(R.string.flurry_api_key)
        flurryEnabled = key.isNotEmpty()
        if (flurryEnabled) {
            FlurryAgent.Builder().build(appContext, key)
            FlurryAgent.setUserId(userId().toString())
            FlurryAgent.UserProperties.set("channel", channel)
            userProperties.forEach { (name, value) -> FlurryAgent.UserProperties.add(name, value) }
        }
        userProperties.clear()
        sdkReady.set(true)
        initialized.set(true)
        Log.i("Analytics", "statistics started, channel : $channel, flurry : $flurryEnabled")
    }

    fun initIfNeeded() {
        synchronized(this) {
            if (!initialized.get()) start()
        }
    }

    fun logEvent(name: String, params: Map<String, String>?) {
        Log.i("Analytics", "event $name : $params")
        if (flurryEnabled) {
            if (params == null) FlurryAgent.logEvent(name) else FlurryAgent.logEvent(name, params)
        }
    }
}
