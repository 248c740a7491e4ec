/*
 * Checks that the Robolectric application is the manifest's FSApplication and that its startup
 * tasks, run through the main looper, set up Fresco, the channel, the saved origin channel and the
 * xlog file. The server is started once for the class, before any test runs.
 */
package com.selrevik.video

import android.os.Looper
import app.config.AppConfig
import app.config.CachePaths
import com.facebook.drawee.backends.pipeline.Fresco
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.util.startup.StartupState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubserver.TestServer
import java.io.File

/** The app's start as Android runs it: the manifest's FSApplication and its startup tasks. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun startupTasksInitialiseTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() is FSApplication)
        val end = System.currentTimeMillis() + 20_000
        // The loop alternates between idling the main looper and sleeping 20 ms, so startup work
        // on other threads gets real time too, and the test fails after 20 s.
        while (!StartupState.isInitialized) {
            assertTrue("startup tasks did not finish", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(Fresco.hasBeenInitialized())
        assertEquals("selrevik_default", AppConfig.getChannel())
        assertEquals("selrevik_default", SettingPref.settingPref.getString("apk_origin_channel", null))
        assertTrue(File(CachePaths.xlogDir, "bella.xlog").exists())
    }
}
