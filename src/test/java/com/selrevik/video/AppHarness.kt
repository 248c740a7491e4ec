package com.selrevik.video

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.util.startup.StartupState
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.TestServer
import java.time.Duration

/** Runs the app as its launcher does, against the server in stubs/; shared by the UI tests and AppRun. */
object AppHarness {
    /** The MainActivity controllers a test started: launch() adds its own. */
    val started = mutableListOf<ActivityController<MainActivity>>()

    /** Destroys the MainActivity each test started, so that its window lays out nothing in the next test's set-up. */
    fun close() {
        started.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        started.clear()
        // a share sheet left open holds its receiver, registered on this test's Application, in a static
        com.selrevik.video.util.sdk.ShareApplicationSelector.registeredReceiver = null
    }

    /** Lets the main looper and the app's background work run for about [ms] of clock time. */
    fun idle(ms: Long = 300) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            left -= 50
        }
    }

    /** Runs [step] until [done] holds, up to 30 s of real time. */
    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(100)
        }
    }

    /** From SplashActivity to the MainActivity it opens. */
    fun launch(): ActivityController<MainActivity> {
        TestServer.start()
        // the device is on a validated network, as ExoPlayer's download requirements ask
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        cm.getNetworkCapabilities(cm.activeNetwork)?.let { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED); shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, it) }
        until("startup") { StartupState.isInitialized }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = shadowOf(splash.get().application)
        var next: Intent? = null
        until("MainActivity to start") { next = app.nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { started += it; idle(1000) }
    }
}
