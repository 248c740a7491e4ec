package com.selrevik.video

import android.app.Activity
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
import org.robolectric.android.controller.ServiceController
import com.google.android.exoplayer2.offline.DownloadService
import com.selrevik.video.util.video.ExoDownloadService
import stubserver.TestServer
import java.time.Duration

/** Runs the app as its launcher does, against the server in stubs/; shared by the UI tests and AppRun. */
object AppHarness {
    /** The activities a test built: launch() adds the splash and MainActivity, a test each other one it builds. */
    val started = mutableListOf<ActivityController<out Activity>>()

    /**
     * Destroys the activities each test built, so that no window lays out in the next test's set-up, and lets
     * their coroutines end: Robolectric drops the main looper's queue between tests, so a collector left running
     * would never take another value, and SessionPref.userInfoFlow, which waits for its slowest collector,
     * would reach no one 64 sign-in changes later.
     */
    fun close() {
        started.asReversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        started.clear()
        idle()
        // a share sheet left open holds its receiver, registered on this test's Application, in a static
        com.selrevik.video.util.sdk.ShareApplicationSelector.registeredReceiver = null
    }

    private var downloadService: ServiceController<ExoDownloadService>? = null

    /** Runs the ExoDownloadService the app starts, as Android does: once a process, so maybe in an earlier test. */
    fun runDownloadService(a: Activity) {
        val start = shadowOf(a.application).nextStartedService?.takeIf { it.component?.className == ExoDownloadService::class.java.name }
        if (downloadService == null) downloadService = Robolectric.buildService(ExoDownloadService::class.java,
            start ?: Intent(a, ExoDownloadService::class.java).setAction(DownloadService.ACTION_INIT)).create().startCommand(0, 1)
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
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { started += it }
        val app = shadowOf(splash.get().application)
        var next: Intent? = null
        until("MainActivity to start") { next = app.nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // the splash finished when it opened Main; end it as the system would, so a second countdown or config
        // answer cannot open Main again
        if (splash.get().isFinishing) splash.pause().stop().destroy()
        while (app.nextStartedActivity != null) Unit // a second start it made before that
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { started += it; idle(1000) }
    }
}
