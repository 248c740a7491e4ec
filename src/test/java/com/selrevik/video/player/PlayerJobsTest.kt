/*
 * Exercises jobs around the player against the test server: favourites, update reminders, the
 * episode picker, source switching, watch records, offline playback and minimising. openShow
 * launches the activity and keeps its controller in main, so a test can pause it later. Given an
 * email, it first registers a new account through the API and stores it in SessionPref, and only
 * then taps the show's row on Home. Results are checked on the server too, through
 * FavoriteApiHolder, LoginRepository and the server's counts, so each test shows a request was
 * made, not only that a view changed.
 */
package com.selrevik.video.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.AppHarness
import com.selrevik.video.jobs.Steps
import com.selrevik.video.jobs.Steps.views
import com.selrevik.video.jobs.Steps.row
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.jobs.Ui
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.VideoRecordPref
import com.selrevik.video.view.dialog.EpSelectDialog
import com.selrevik.video.viewmodel.home.HomeState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.TestServer
import stubserver.emptyFiles
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.util.pref.SettingPref

/** Jobs around the player, from a show tap on Home by a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
class PlayerJobsTest {
    @After
    fun close() = AppHarness.close()

    /**
     * Set by each launch so that leavingThePlayerSavesTheWatchRecord can pause the same activity
     * it opened.
     */
    private lateinit var main: ActivityController<MainActivity>

    private fun openShow(title: String, email: String? = null): MainActivity {
        main = AppHarness.launch()
        val a = main.get()
        if (email != null) runBlocking {
            LoginRepository.api.sendEmailVerificationCode(email, "register")
            // The verification code is read from the last server log line naming the email, as its
            // final space-separated word.
            val code = TestServer.server.log().last { it.contains(email) }.substringAfterLast(' ').trim()
            // Storing the returned user in SessionPref is what signs the app in; no sign-in screen
            // is used.
            SessionPref.setUserInfo(LoginRepository.api.registerWithEmail(email, "secret1", code).entity)
        }
        // The row may not be on Home yet right after launch, so it is awaited before the click.
        AppHarness.until("$title on Home") { row(a, title) != null }
        row(a, title)!!.performClick()
        AppHarness.until("play info") { a.playerViewModel.playInfo.value != null }
        return a
    }

    /**
     * 1 when the show is a favourite of the signed-in user and 0 when not, as the star test
     * expects.
     */
    private fun favourite(code: String) = runBlocking { FavoriteApiHolder.api.checkFavorite(code).favorite }

    @Test
    fun starTogglesTheFavourite() {
        val a = openShow("The Harbour Lights", "star@example.com")
        val star = a.findViewById<View>(R.id.iv_star)
        star.performClick()
        AppHarness.until("favourite created and star on") { favourite("s1001") == 1 && star.isSelected }
        // the star follows the account: off once signed out, on again when signed back in
        val user = SessionPref.getUserInfo()
        // Only SessionPref changes here, with no screen change, so the star must follow the stored
        // session on its own.
        SessionPref.setUserInfo(null)
        AppHarness.until("star off when signed out") { !star.isSelected }
        SessionPref.setUserInfo(user)
        AppHarness.until("star on again") { star.isSelected }
        star.performClick()
        AppHarness.until("favourite destroyed and star off") { favourite("s1001") == 0 && !star.isSelected }
        assertEquals(0, favourite("s1001"))
    }

    @Test
    fun aGuestsStarAndRemindTapsOpenTheLoginSheet() {
        // Cleared before launch so that the show opens for a guest.
        SessionPref.setUserInfo(null)
        val a = openShow("The Harbour Lights")
        // Both the star and the remind button must open the email login sheet; each sheet is
        // dismissed before the next tap.
        for (id in listOf(R.id.iv_star, R.id.tv_req_update)) {
            a.findViewById<View>(id).performClick()
            AppHarness.until("the login sheet") { Ui.dialog() is EmailLoginSheetDialog && Ui.dialog()!!.isShowing }
            Ui.dialog()!!.dismiss()
        }
    }

    @Test
    fun episodePickerPagesOf50TapPlaysThatEpisodeAndOpensAtIt() {
        val a = openShow("Sky Lanterns")
        val picker = {
            a.findViewById<View>(R.id.tv_more_play).performClick()
            AppHarness.idle(500)
            ShadowDialog.getLatestDialog() as EpSelectDialog
        }
        val sheet = picker()
        // Page 0 at first, since episode 1 is playing.
        assertEquals(0, sheet.binding.viewPager.currentItem)
        // 120 episodes: three tabs, the second holds 51 - 100
        Steps.tap(a, "  51 - 100")
        assertEquals(1, sheet.binding.viewPager.currentItem)
        // Finds a clickable cell in the pager with a shown descendant TextView reading "75", so a
        // hidden label does not match.
        val item = { views(sheet.binding.viewPager).firstOrNull { it.hasOnClickListeners() && views(it).any { t -> t is TextView && t.isShown && t.text.toString() == "75" } } }
        AppHarness.until("episode 75 in the picker") { item() != null }
        item()!!.performClick()
        // Both the episode number and the s3001-75- URL prefix are checked, so the play details
        // have changed, not only the choice.
        AppHarness.until("episode 75 plays") { a.playerViewModel.playEpisodeLiveData.value?.episodeId == 75 && a.playerViewModel.playInfo.value?.playUrl?.contains("s3001-75-") == true }
        assertFalse(sheet.isShowing)
        // opened again, the picker shows the page of the episode playing
        assertEquals(1, picker().binding.viewPager.currentItem)
    }

    @Test
    fun aTapOnTheIntroductionsSecondEpisodeCellPlaysItAndThePageScrolls() {
        val a = openShow("Office Hours")
        val list = a.findViewById<RecyclerView>(R.id.rv_play_list)
        // Index 1 is the second cell; it must be laid out and shown before it is clicked.
        AppHarness.until("the episode cells") { list.childCount >= 2 && list.getChildAt(1).isShown }
        list.getChildAt(1).performClick()
        AppHarness.until("episode 2 plays") { a.playerViewModel.playEpisodeLiveData.value?.episodeId == 2 && a.playerViewModel.playInfo.value?.playUrl?.contains("s1002-2-") == true }
        // the page is taller than the 400 dp panel: "You may like" is reached by scrolling
        assertTrue(a.findViewById<View>(R.id.sv_content).canScrollVertically(1))
    }

    @Test
    fun closingTheAppAsASourceSwitchReloadsTheEpisodesDoesNotCrash() {
        val a = openShow("The Harbour Lights")
        AppHarness.until("the episodes") { !a.playerViewModel.episodes.value.isNullOrEmpty() }
        val before = a.playerViewModel.episodes.value
        // the app closes as the other source's episodes arrive, before the episode list has compared them
        a.playerViewModel.episodes.observeForever { if (it !== before && !a.isDestroyed) AppHarness.close() }
        a.findViewById<View>(R.id.ll_source).performClick()
        Steps.tap(a, a.getString(R.string.intro_play_source, 2))
        AppHarness.until("the app closed") { a.isDestroyed }
        // The extra 500 ms lets work still queued after the close run; the test passes if none of
        // it throws.
        AppHarness.idle(500)
    }

    @Test
    fun leavingThePlayerSavesTheWatchRecord() {
        stubserver.TestServer.start()
        // The play count before opening, so that the later wait can require exactly one more play.
        val plays = stubserver.StoreCounts.of("play:s1001")
        openShow("The Harbour Lights", "record@example.com")
        // Pausing the activity is what triggers the save of the watch record.
        main.pause()
        AppHarness.until("history on the server") { runBlocking { LoginRepository.api.getWatchHistory("0").list.orEmpty().any { it.showIdCode == "s1001" } } }
        AppHarness.until("the play count up") { stubserver.StoreCounts.of("play:s1001") == plays + 1 }
        // The local record points at episode 1, the episode that openShow started.
        assertEquals("1", VideoRecordPref.getRecord("s1001")!!.playIdCore)
    }

    @Test
    fun remindMeCreatesTheUpdateReminder() {
        val a = openShow("The Harbour Lights", "remind@example.com")
        val remind = a.findViewById<View>(R.id.tv_req_update)
        remind.performClick()
        // Both the disabled button and the server's check must confirm the reminder.
        AppHarness.until("reminder set") { !remind.isEnabled && runBlocking { FavoriteApiHolder.api.checkUpdateReminder("s1001").isSucceed() } }
        // the app opened again, the show's button is off from the start: /check reads the reminder back
        AppHarness.close()
        val b = openShow("The Harbour Lights")
        // After a fresh launch the button starts disabled, so the reminder has been read back from
        // the server.
        AppHarness.until("reminder read back") { !b.findViewById<View>(R.id.tv_req_update).isEnabled }
    }

    @Test
    fun aFinishedDownloadPlaysOfflineFromItsCache() {
        main = AppHarness.launch()
        val a = main.get()
        // true here keeps the prompt from appearing, the opposite of the controls tests' setup.
        SettingPref.settingPref.putBoolean("video_wifi_confirm", true) // no Wi-Fi prompt
        // The recorder's saved records must be loaded before downloads are added.
        AppHarness.until("download records loaded") { SeriesRecorder.instance.ready }
        AppHarness.runDownloadService(a)
        val show = runBlocking { FavoriteApiHolder.api.getShowDetail("s1002").entity!! }
        val episode = show.plays!![0]
        // Queues the first episode of Office Hours (s1002) for download.
        SeriesDownloader.instance.addDownloads(arrayListOf(episode), show)
        AppHarness.until("the episode downloaded") { SeriesDownloader.instance.getDownloadState(episode).isCompleted }
        // the server's playlists of the episode are gone: only the download can play
        emptyFiles(listOf("480", "720", "1080").map { "/media/s1002-1-1-1-$it.m3u8" }) {
            row(a, "Office Hours")!!.performClick()
            val player = a.playerLogicView.videoPlayer
            // The offline=1 marker in the URL and state 2 together show the cached copy is
            // playing.
            AppHarness.until("playing offline") { player.currentItem()?.url?.contains("offline=1") == true && player.currentState == 2 }
            // The offline-playback toast is matched verbatim.
            assertEquals("正在播放离线视频", Steps.toast())
        }
    }

    @Test
    fun backMinimisesATapRestoresAndTheCloseIconClosesThePlayer() {
        val a = openShow("The Harbour Lights")
        // the player's MotionLayout moves between its states as the window is drawn, frame by frame
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // A 1×1 canvas is enough, since drawing the decor view steps the MotionLayout; each poll
        // draws one frame before reading the Home state.
        val state = { s: HomeState -> AppHarness.until("$s") { a.window.decorView.draw(frame); a.homeViewModel.getState() == s } }
        val detail = a.findViewById<View>(R.id.movie_detail_fragment_container)
        state(HomeState.Portrait)
        assertTrue(a.binding.videoView.backButton!!.isShown && detail.isShown)
        a.onBackPressedDispatcher.onBackPressed()
        state(HomeState.Minibar)
        // In the mini bar neither the back button nor the detail panel is shown, unlike in
        // portrait.
        assertFalse(a.binding.videoView.backButton!!.isShown || detail.isShown)
        assertEquals("The Harbour Lights", a.binding.seriesName.text.toString())
        // a tap on the mini bar (its title) brings the player back to full size
        val xy = IntArray(2).also { a.binding.seriesName.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        // Down and up share one down time with the event time 50 ms later, so the pair reads as a
        // short tap.
        for (act in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, act, xy[0] + 2f, xy[1] + 2f, 0))
        state(HomeState.Portrait)
        assertTrue(a.binding.videoView.backButton!!.isShown && detail.isShown)
        a.onBackPressedDispatcher.onBackPressed()
        state(HomeState.Minibar)
        // Cleared so that the record checked at the end must have been written by the close.
        VideoRecordPref.clearRecord("s1001")
        val keepScreenOn = { a.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        // The screen is kept on while the player sits in the mini bar; closing must drop that
        // flag.
        assertTrue(keepScreenOn())
        a.binding.ivCloseVideo.performClick()
        AppHarness.idle(300)
        // Unset means the player was closed, not just minimised.
        assertEquals(HomeState.Unset, a.homeViewModel.getState())
        assertFalse(a.binding.motionLayout.isShown || keepScreenOn())
        assertEquals("1", VideoRecordPref.getRecord("s1001")!!.playIdCore)
    }
}
