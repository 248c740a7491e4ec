/*
 * Covers the splash's start jobs and MainActivity's first screen through AppHarness; each test
 * launches from SplashActivity against TestServer and closes every activity it built afterwards.
 * Tests that change the server's answers run inside stubserver's noticeWith, refusing and
 * configWithout wrappers. Tests that touch GlobalConfigManager's process-wide state restore it in
 * finally blocks, because later tests in the same process read that state.
 */
package com.selrevik.video

import android.app.Dialog
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.home.shows
import com.selrevik.video.home.tap
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.RequestApiHolder
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.startup.StartupState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import stubserver.TestServer
import stubserver.configWithout
import stubserver.noticeWith
import stubserver.refusing

/** The splash's jobs (oid, global config, countdown to MainActivity) and the bottom tabs. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartJobsTest {
    @After
    fun close() = AppHarness.close()

    @Test
    fun splashCachesOidAndConfigThenTabsSwitchAndReselectPops() {
        // launch waits for startup, the splash and MainActivity in turn, so the cached oid and
        // config are already in place for the assertions below.
        val main = AppHarness.launch()
        // the cached oid is the one the server gives this device
        assertEquals(runBlocking { RequestApiHolder.api.initIdentity() }.oid, GlobalConfigManager.identity)
        // The config's goodUrl must name the test server's host, which is the text between // and
        // the next / in the URL.
        assertEquals(TestServer.server.host(), GlobalConfigManager.globalConfigLiveData.value!!.configs!!.goodUrl!!.substringAfter("//").substringBefore("/"))
        assertEquals(100, GlobalConfigManager.downloadLimit)
        val a = main.get()
        val pager = a.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.main_pager)
        // Each tab click is followed by idling, so the pager's switch runs before currentItem is
        // read. Home comes last, so the search step below starts from the Home tab.
        for ((tab, page) in listOf(R.id.nav_menu_video to 1, R.id.nav_menu_vip to 2, R.id.nav_menu_profile to 3, R.id.nav_menu_home to 0)) {
            a.findViewById<android.view.View>(tab).performClick()
            AppHarness.idle()
            assertEquals(page, pager.currentItem)
        }
        // a page opened inside the Home tab is popped when Home is chosen again
        a.findViewById<android.view.View>(R.id.et_search).performClick()
        AppHarness.until("search page") { a.navController!!.currentDestination!!.id != R.id.nav_home }
        a.findViewById<android.view.View>(R.id.nav_menu_home).performClick()
        AppHarness.until("home page again") { a.navController!!.currentDestination!!.id == R.id.nav_home }
    }

    @Test
    fun theConfigsNoticeShowsAtLaunchAndOpensItsLink() = noticeWith("New shows every week.", "https://video.example/news") {
        GlobalConfigManager.globalConfigLiveData.value = GlobalConfigResponse() // none fetched yet
        try {
            // a start loads the config's notice; Main shows it when it resumes
            AppHarness.launch()
            AppHarness.until("notice loaded") { GlobalConfigManager.notices.isNotEmpty() }
            AppHarness.close()
            val a = AppHarness.launch().get()
            AppHarness.until("the notice") { com.selrevik.video.jobs.Steps.shown(a, "New shows every week.") != null }
            com.selrevik.video.jobs.Steps.tap(a, a.getString(R.string.open_link))
            // Tapping the open_link button starts an activity whose data is the notice's link.
            assertEquals("https://video.example/news", org.robolectric.Shadows.shadowOf(a).nextStartedActivity.dataString)
        } finally {
            GlobalConfigManager.notices.clear()
            GlobalConfigManager.globalConfigLiveData.value = GlobalConfigResponse()
        }
    }

    @Test
    fun aNewerVersionFoundByTheCheckIsOfferedOnMain() {
        val a = AppHarness.launch().get()
        // Publishing 112 in place of 111 gives the check a newer release to find; the finally
        // block restores 111 for later tests.
        stubserver.Releases.publish(112, 0)
        try {
            // the splash's check, answered while Main shows
            com.selrevik.video.biz.update.UpdateManager.checkUpdate(true)
            AppHarness.until("update offered") { com.selrevik.video.jobs.Steps.shown(a, a.getString(R.string.res_upgradable)) != null }
        } finally {
            stubserver.Releases.publish(111, 0)
        }
    }

    @Test
    fun refusedIdentityShowsErrorDialogThatCloses() = refusing("user/identity/init") {
        AppHarness.until("startup") { StartupState.isInitialized }
        val oid = GlobalConfigManager.identity
        GlobalConfigManager.prefs.remove("identity") // a first start: no oid cached yet
        try {
            // The splash is built directly rather than through launch, and it is added to
            // AppHarness.started so that close destroys it.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { AppHarness.started += it }.get()
            // With the identity call refused and no oid cached, the test waits for the splash's
            // error dialog. No oid gets cached, and confirming the dialog finishes the splash.
            AppHarness.until("error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog: Dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.window!!.decorView.shows(splash.getString(R.string.identity_verify_error)))
            assertEquals("", GlobalConfigManager.identity)
            dialog.window!!.decorView.tap(splash.getString(R.string.confirm))
            assertTrue(splash.isFinishing)
        } finally {
            GlobalConfigManager.prefs.putString("identity", oid) // the oid later starts in this process keep
        }
    }

    @Test
    fun vipTabHiddenWithoutGoodUrl() = configWithout("goodUrl") {
        GlobalConfigManager.globalConfigLiveData.value = GlobalConfigResponse() // none fetched yet
        try {
            val a = AppHarness.launch().get()
            // With goodUrl missing from the config, the video tab shows, while the VIP tab is
            // either absent or hidden; the ?. treats a missing view as hidden.
            assertTrue(a.findViewById<android.view.View>(R.id.nav_menu_video).isShown)
            assertFalse(a.findViewById<android.view.View>(R.id.nav_menu_vip)?.isShown == true)
        } finally {
            GlobalConfigManager.globalConfigLiveData.value = GlobalConfigResponse()
        }
    }
}
