/*
 * Robolectric tests walk the Me tab's pages against the stub server: history, favourites, settings
 * with feedback, sign-out, the adult toggle, update checks, download storage, sharing, and a crash
 * report sent at the next launch. meTab() starts the server, signs the user in, runs a prepare
 * block through the APIs as that user, then launches MainActivity on the profile tab, so pages
 * open with their data already stored. Robolectric only records activities the app starts, so
 * settings tests build each one from the recorded intent and add it to AppHarness.started.
 */
package com.selrevik.video.jobs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.config.CachePaths
import com.selrevik.video.AppHarness
import android.os.Environment
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import com.selrevik.video.activity.DownloadPathActivity
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.util.ExternalStorageUtil
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.databinding.ActivityFeedbackBinding
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.repo.SettingsApiHolder
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.startup.AsyncHighPriorityInitTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.TestServer
import java.io.File

/** The Me tab's history, favourites, settings, feedback, update, crash report and sharing. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2400dp")
class MeTabJobsTest {
    @After
    fun close() = AppHarness.close()

    /**
     * Order matters here. The server must run before sign-in, and prepare runs after sign-in so
     * its API calls act as this user. It also runs before launch, so the first screens load its
     * data.
     */
    private fun meTab(email: String, prepare: suspend () -> Unit = {}) = run {
        TestServer.start()
        Steps.signIn(email)
        runBlocking { prepare() }
        AppHarness.launch().get().also { Steps.tab(it, R.id.nav_menu_profile) }
    }

    /**
     * Show id codes in the signed-in user's server history; a null list counts as empty.
     */
    private fun history() = runBlocking { LoginRepository.api.getWatchHistory("").list.orEmpty().map { it.showIdCode } }

    @Test
    fun historyDeletesSelectedClearsAllAndPlaysATap() {
        val main = meTab("history@example.com") {
            // Three watches. By the checks below, s1001 is The Harbour Lights, s1002 Office Hours
            // and s2001 Northern Pursuit.
            LoginRepository.api.recordWatch("s1001", "p1", 30)
            LoginRepository.api.recordWatch("s1002", "p1", 30)
            LoginRepository.api.recordWatch("s2001", "p1", 30)
        }
        Steps.tap(main, "History")
        AppHarness.until("history list") { listOf("The Harbour Lights", "Office Hours", "Northern Pursuit").all { Steps.shown(main, it) != null } }
        val page = Steps.fragment(main.supportFragmentManager, HistoryFragment::class.java)!!
        val b = DataBindingUtil.findBinding<ActivityVideoHistoryBinding>(page.requireView())!!
        Steps.tap(main, "Northern Pursuit")
        AppHarness.until("tapped show playing") { main.playerViewModel.series.value?.showIdCode == "s2001" }
        // In edit mode, delete with nothing ticked only shows a toast asking for at least one
        // item.
        Steps.tap(main, main.getString(R.string.edit))
        b.btnDeleteHistory.performClick()
        assertEquals("请至少选择一个数据", Steps.toast())
        // Finds the on-screen row whose texts include Office Hours and ticks its checkbox.
        val row = (0 until b.recyclerView.childCount).map { b.recyclerView.getChildAt(it) }.first { r -> Steps.views(r).any { it is TextView && it.text == "Office Hours" } }
        Steps.views(row).filterIsInstance<CheckBox>().first().performClick()
        b.btnDeleteHistory.performClick()
        Steps.tap(main, main.getString(R.string.confirm))
        // Reads the paging adapter's loaded items, sorted so row order does not matter.
        val shown = { page.pagingAdapter.snapshot().items.map { it.showIdCode }.sorted() }
        // Both the server and the list must drop s1002 alone.
        AppHarness.until("Office Hours deleted and gone from the list") { history().sorted() == listOf("s1001", "s2001") && shown() == listOf("s1001", "s2001") }
        // Select all, then Done and Clear all with a confirm, must empty both the server history
        // and the list.
        Steps.tap(main, main.getString(R.string.edit))
        Steps.tap(main, main.getString(R.string.select_all))
        Steps.tap(main, "Done")
        Steps.tap(main, "Clear all")
        Steps.tap(main, main.getString(R.string.confirm))
        AppHarness.until("history cleared and the list empty") { history().isEmpty() && shown().isEmpty() }
    }

    @Test
    fun favouritesDeleteTheSelection() {
        val main = meTab("fav@example.com") {
            // s1002 is Office Hours and s3001 is Sky Lanterns, as the tap and wait below tie title
            // to id.
            FavoriteApiHolder.api.addFavorite("s1002")
            FavoriteApiHolder.api.addFavorite("s3001")
        }
        Steps.tap(main, "Favourites")
        AppHarness.until("favourites list") { Steps.shown(main, "Office Hours") != null && Steps.shown(main, "Sky Lanterns") != null }
        val page = Steps.fragment(main.supportFragmentManager, FavoriteFragment::class.java)!!
        val b = DataBindingUtil.findBinding<ActivityVideoHistoryBinding>(page.requireView())!!
        Steps.tap(main, "Sky Lanterns")
        AppHarness.until("tapped favourite playing") { main.playerViewModel.series.value?.showIdCode == "s3001" }
        b.tvEdit.performClick()
        AppHarness.idle()
        // both rows ticked by hand: the button then offers to unselect them
        (0..1).forEach { Steps.views(b.recyclerView.getChildAt(it)).filterIsInstance<CheckBox>().first().performClick() }
        assertEquals(page.getString(R.string.unselect_all), b.btnSelectAll.text.toString())
        b.btnSelectAll.performClick() // unselects both
        b.btnSelectAll.performClick() // selects all
        // Unlike history, this delete has no confirm tap; the wait polls the server until the
        // favourites list is empty.
        b.btnDeleteHistory.performClick()
        AppHarness.until("favourites deleted") {
            runBlocking { FavoriteApiHolder.api.getFavoriteList("", 0).list.orEmpty().isEmpty() }
        }
    }

    @Test
    fun settingsShowVersionAndSendFeedback() {
        val main = meTab("settings@example.com")
        Steps.tap(main, "Settings")
        // Robolectric records the start instead of running it, so the test checks the target and
        // builds SettingActivity from that same intent.
        val next = shadowOf(main.application).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, next.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, next).setup().also { AppHarness.started += it }.get()
        // The version row ends with the app's versionName in parentheses.
        assertTrue(settings.binding.tvVersion.text.endsWith("(${app.config.AppConfig.versionName})"))
        settings.binding.clFeedback.performClick()
        val fb = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(settings).nextStartedActivity).setup().also { AppHarness.started += it }.get()
        // Submitting empty feedback only toasts. With text, the activity closes and the server
        // logs the description.
        fb.binding.tvSubmit.performClick()
        AppHarness.idle()
        assertEquals(main.getString(R.string.fbk_no_content), Steps.toast())
        fb.binding.etFeedback.setText("The player stutters")
        fb.binding.tvSubmit.performClick()
        AppHarness.until("feedback sent and closed") { fb.isFinishing }
        assertTrue(TestServer.server.log().any { it.contains("feedback: {desc=The player stutters") })
    }

    @Test
    fun settingsSignOutClearsTheUser() {
        val main = meTab("signout@example.com")
        Steps.tap(main, "Settings")
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().also { AppHarness.started += it }.get()
        Steps.tap(settings, main.getString(R.string.profile_logout))
        Steps.tap(settings, main.getString(R.string.profile_logout))
        // Sign-out clears the stored user and turns the sign-out row to the login label; the
        // server session ends too, and MainActivity is started again.
        AppHarness.until("user cleared") { SessionPref.getUserInfo() == null && settings.binding.tvSignOut.text == main.getString(R.string.login) }
        assertFalse(stubserver.Sessions.signedIn(TestServer.server, "signout@example.com"))
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        AppHarness.until("Me tab signed out") { Steps.shown(main, main.getString(R.string.app_name)) != null }
    }

    @Test
    fun theAdultToggleShowsWithTheConfigsMidnightSettingAndSavesTheChoice() {
        // a fresh process: the config is fetched again at start
        com.selrevik.video.util.GlobalConfigManager.globalConfigLiveData.value = com.selrevik.video.bean.netapi.response.GlobalConfigResponse()
        // configWith wraps the launch so the fetched config carries midNightSetting 1, and with it
        // the adult row shows.
        val main = stubserver.configWith("midNightSetting", 1) { meTab("adult@example.com") }
        Steps.tap(main, "Settings")
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().also { AppHarness.started += it }.get()
        assertTrue(settings.binding.clCat2.isShown)
        // The toggle flips the stored handle: checked before gives 0 after, unchecked gives 1. The
        // server's adult setting must match the local value.
        val on = settings.binding.cbCat2.isChecked
        settings.binding.cbCat2.performClick()
        AppHarness.until("adult setting saved") {
            SettingPref.getCat2Handle() == (if (on) 0 else 1) && runBlocking { SettingsApiHolder.api.getUserSettings().adult } == SettingPref.getCat2Handle()
        }
    }

    @Test
    fun updateCheckOffersTheNewerVersion() {
        val main = meTab("update@example.com")
        // A newer release published with 0 brings the ordinary upgrade offer; with 2, below, the
        // app shows the forced dialog.
        stubserver.Releases.publish(112, 0)
        val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
        // The package manager is told installs are allowed and given an installer activity for
        // VIEW intents on APK-typed content URIs, so the app's install intent has a target.
        shadowOf(main.packageManager).apply {
            setCanRequestPackageInstalls(true)
            addActivityIfNotPresent(installer)
            addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("content"); addDataType("application/vnd.android.package-archive") })
        }
        Steps.tap(main, "Settings")
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().also { AppHarness.started += it }.get()
        settings.binding.clVersion.performClick()
        Steps.tap(settings, main.getString(R.string.res_upgradable))
        AppHarness.until("installer opened") { shadowOf(settings).nextStartedActivity?.type == "application/vnd.android.package-archive" }
        stubserver.Releases.publish(113, 2)
        settings.binding.clVersion.performClick()
        AppHarness.until("forced update dialog") { Steps.shown(settings, main.getString(R.string.res_force_upgradable)) != null }
        // The forced dialog can't be cancelled and shows no visible Cancel label.
        val forced = ShadowDialog.getShownDialogs().last { d -> Steps.views(d.window!!.decorView).any { it is TextView && it.text == main.getString(R.string.res_force_upgradable) } }
        assertFalse(shadowOf(forced).isCancelable)
        assertTrue(Steps.views(forced.window!!.decorView).none { it is TextView && it.isShown && it.text == main.getString(R.string.cancel) })
        // Publishes release 111 again before the test ends.
        stubserver.Releases.publish(111, 0)
    }

    @Test
    fun theChosenDownloadStorageIsSaved() {
        val main = meTab("storage@example.com")
        // Starts from the app's files directory, so tapping the first listed storage changes the
        // saved path to the device's external storage.
        SettingPref.downloadSdcard = ExternalStorageUtil.SdcardInfo(main.filesDir.absolutePath, true, true)
        Steps.tap(main, "Settings")
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().also { AppHarness.started += it }.get()
        settings.binding.clAppPath.performClick()
        val paths = Robolectric.buildActivity(DownloadPathActivity::class.java, shadowOf(settings).nextStartedActivity).setup().also { AppHarness.started += it }.get()
        val device = Environment.getExternalStorageDirectory().absolutePath
        AppHarness.until("storages listed") { paths.binding.recyclerView.childCount > 0 }
        paths.binding.recyclerView.getChildAt(0).performClick()
        assertEquals(device, SettingPref.downloadSdcard!!.path)
    }

    @Test
    fun shareCopyrightAndWebsiteFromTheMeTab() {
        val main = meTab("share@example.com")
        Steps.tap(main, "Share the app")
        val share = shadowOf(main).nextStartedActivity
        // The share goes through a chooser; the wrapped intent's text holds the share page link.
        // The intent's toString is the failure message.
        assertTrue(share.toString(), share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/files/share.html"))
        Steps.tap(main, "Copyright")
        AppHarness.until("copyright text") { Steps.shown(main, main.getString(R.string.copyright)) != null }
        Steps.tap(main, main.getString(R.string.confirm))
        Steps.tap(main, "Website")
        Steps.tap(main, main.getString(R.string.confirm))
        AppHarness.until("website opened") { shadowOf(main).nextStartedActivity?.dataString?.endsWith("/files/index.html") == true }
    }

    @Test
    fun aCrashIsReportedOnTheNextLaunch() {
        TestServer.start()
        // Waits for startup so the crash check below runs on an initialized app.
        AppHarness.until("startup") { com.selrevik.video.util.startup.StartupState.isInitialized }
        // The lock file is written with "ANR in main", and its parent directories are created
        // first.
        val lock = File(CachePaths.crashAnrLockFile).apply { parentFile!!.mkdirs(); writeText("ANR in main") }
        // The high-priority init task runs on its own thread and is joined, so it has finished
        // before the app launches.
        Thread { AsyncHighPriorityInitTask.run() }.apply { start(); join() }
        AppHarness.launch()
        // After launch the lock is gone, and the server gets a report whose desc is the file's
        // text after [AutoUpload].
        assertFalse(lock.exists())
        AppHarness.until("auto report") { TestServer.server.log().any { it.contains("desc=[AutoUpload]ANR in main") } }
    }
}
