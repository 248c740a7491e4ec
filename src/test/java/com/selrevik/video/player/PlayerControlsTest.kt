/*
 * Drives a signed-in user's player through the controls, the resolution unlock and the language
 * and source pickers. Each check waits on the view model or the GSY player's state, not on fixed
 * sleeps, where it can. openShow turns the mobile-data prompt back on, signs in, taps the show on
 * Home and waits for playInfo, so each test starts with the play details loaded. AppHarness.close
 * runs after each test, so no launch carries over into the next.
 */
package com.selrevik.video.player

import android.view.View
import android.widget.SeekBar
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.jobs.Steps
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.util.pref.VideoRecordPref
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.TestServer

/** The player's controls and resolution / language switches, from a show tap on Home by a signed-in user (on mobile data). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
class PlayerControlsTest {
    @After
    fun close() = AppHarness.close()

    /** Opens [title] as [email]; its episodes' media last ten minutes each. */
    private fun openShow(title: String, email: String): MainActivity {
        val a = AppHarness.launch().get()
        // Cleared so that the player asks before playing on mobile data; the first test then
        // checks that accepting with "don't ask again" checked stores true.
        SettingPref.settingPref.putBoolean("video_wifi_confirm", false)
        Steps.signIn(email)
        Steps.tap(a, title)
        // Waiting for playInfo means callers can read its resolution and URL straight after this
        // returns.
        AppHarness.until("play info") { a.playerViewModel.playInfo.value != null }
        return a
    }

    /**
     * Read on every call rather than kept, so after full screen a test gets whichever player the
     * logic view holds at that moment.
     */
    private fun player(a: MainActivity) = a.playerLogicView.videoPlayer

    /**
     * Polls until the player reports state 2, the state this helper names as playing, which also
     * covers the start-up delay after Play.
     */
    private fun waitPlaying(a: MainActivity) = AppHarness.until("playing") { player(a).currentState == 2 }

    @Test
    fun controlsPlayPauseSeekSkipFullscreenSpeedRatioNext() {
        val a = openShow("Office Hours", "controls@example.com")
        // on mobile data the player asks first; "don't ask again" is checked
        Steps.tap(a, "Play")
        waitPlaying(a)
        assertTrue(SettingPref.settingPref.getBoolean("video_wifi_confirm"))
        val control = a.findViewById<View>(R.id.iv_control_video)
        // One tap takes the state from 2 to 5 and the second brings it back to 2, so the control
        // toggles between pause and play.
        control.performClick()
        assertEquals(5, player(a).currentState)
        control.performClick()
        assertEquals(2, player(a).currentState)
        // skip intro shows over the player and jumps past the 90 s opening, then hides
        assertTrue(player(a).skipHead!!.isShown)
        player(a).skipHead!!.performClick()
        // The 200 ms idle lets the jump take effect before the position is checked against the 90
        // 000 ms opening.
        AppHarness.idle(200)
        assertTrue(player(a).currentPositionWhenPlaying >= 90_000 && !player(a).skipHead!!.isShown)
        // drag the seek bar to the middle
        val bar = Steps.views(player(a)).filterIsInstance<SeekBar>().first()
        bar.progress = 50
        // Setting progress alone does not seek; calling onStopTrackingTouch, as at the end of a
        // real drag, applies it. On a ten-minute episode the middle is 300 000 ms, and the upper
        // bound allows 10 s of playback after the seek.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertTrue(player(a).currentPositionWhenPlaying in 300_000L..310_000L)
        // full screen, then speed and aspect ratio from its labels
        a.binding.videoView.fullscreenButton.performClick()
        AppHarness.idle(300)
        // Taken after the full-screen idle, so the speed and ratio views are looked up on the
        // full-screen player.
        val full = player(a)
        assertTrue(full.isIfCurrentIsFullscreen)
        full.findViewById<View>(R.id.tv_speed).performClick()
        Steps.tap(a, "1.25X")
        assertEquals(1.25f, full.speed)
        full.findViewById<View>(R.id.tv_speed).performClick()
        Steps.tap(a, "2.0X")
        AppHarness.until("VIP speed prompt") { Steps.shown(a, "This speed is for VIP members") != null }
        // 2.0X is for VIP members only: the prompt appears and the speed stays at the 1.25 chosen
        // before.
        assertEquals(1.25f, full.speed)
        Steps.tap(a, "Cancel")
        full.findViewById<View>(R.id.tv_ratio).performClick()
        Steps.tap(a, "4:3")
        // The ratio is saved under a key ending in the show's id code, s1002 for Office Hours. It
        // is also applied to GSYVideoType's global show type, checked next.
        assertEquals(GSYVideoType.SCREEN_TYPE_4_3, VideoRecordPref.videoRecordPref.getInt("aspect_ratio_s1002", 0))
        assertEquals(GSYVideoType.SCREEN_TYPE_4_3, GSYVideoType.getShowType())
        // next episode; back leaves full screen, then skipping the outro plays the one after
        full.findViewById<View>(R.id.next).performClick()
        // Both conditions are required: the view model must have moved to episode 2 and that
        // episode must be playing, so the back press acts on a running player.
        AppHarness.until("episode 2 plays") { a.playerViewModel.playEpisodeLiveData.value?.episodeId == 2 && player(a).currentState == 2 }
        a.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle(300)
        // A null fullWindowPlayer shows that back left full screen, with the normal player still
        // there for the skip-outro button.
        assertEquals(null, a.binding.videoView.fullWindowPlayer)
        assertTrue(player(a).skipTail!!.isShown)
        player(a).skipTail!!.performClick()
        AppHarness.until("episode 3 plays") { a.playerViewModel.playEpisodeLiveData.value?.episodeId == 3 }
    }

    @Test
    fun leavingReportsTheWatchTimeAndPlayingAgainResumesWhereItWasLeft() {
        val a = openShow("The Harbour Lights", "resume@example.com")
        Steps.tap(a, "Play")
        waitPlaying(a)
        // 2.5 s of playback gives at least 2 whole seconds of watch time for the report that
        // closing triggers.
        AppHarness.idle(2_500)
        val bar = Steps.views(player(a)).filterIsInstance<SeekBar>().first()
        bar.progress = 50
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        // back to the mini bar, its close icon, then the show's tap on Home again
        a.onBackPressedDispatcher.onBackPressed()
        a.binding.ivCloseVideo.performClick()
        // Back shrinks the player to the mini bar and the close icon ends playback. The wait reads
        // this user's watched seconds on the test server, so the report must have arrived there.
        AppHarness.until("daily watch time") { stubserver.Sessions.watchSeconds(TestServer.server, "resume@example.com") >= 2 }
        Steps.tap(a, "The Harbour Lights")
        AppHarness.until("playing again") { a.playerViewModel.playInfo.value != null && player(a).currentState == 2 }
        // Playing again resumes where the bar was left, in the middle of the ten-minute episode at
        // 300 000 ms.
        assertTrue(player(a).currentPositionWhenPlaying >= 300_000)
    }

    @Test
    fun resolutionSwitchKeepsThePositionAndCoinsUnlockIt() {
        val a = openShow("The Harbour Lights", "coins@example.com")
        Steps.tap(a, "Play")
        waitPlaying(a)
        // A new user's show starts at 480.
        assertEquals("480", a.playerViewModel.playInfo.value!!.resolution)
        a.binding.videoView.fullscreenButton.performClick()
        // Tapping the current 480P label opens the resolution choices; 1080P is refused with the
        // VIP prompt, which Cancel closes.
        Steps.tap(a, "480P")
        Steps.tap(a, "1080P")
        AppHarness.until("VIP prompt") { Steps.shown(a, "This resolution is for VIP members") != null }
        Steps.tap(a, "Cancel")
        // 720P costs 5 coins; the new user holds none
        Steps.tap(a, "Unlock with 5 coins")
        AppHarness.until("coin prompt") { Steps.shown(a, "This resolution needs 5 coins") != null }
        // OK confirms the unlock, but with no coins it is refused and a toast says so.
        Steps.tap(a, "OK")
        AppHarness.until("not enough coins") { Steps.toast().contains("Not enough coins") }
        // watching ten minutes earns 5 coins
        runBlocking { LoginRepository.api.reportWatchTime(600) }
        Steps.tap(a, "Unlock with 5 coins")
        Steps.tap(a, "OK")
        AppHarness.until("720P unlocked") { a.playerViewModel.playEntity.value!!.plays!!.any { it.resolution == "720" } }
        // No coins left shows that exactly the 5 earned coins were spent.
        assertEquals(0, runBlocking { LoginRepository.api.getUserInfo().entity!!.coin })
        val position = player(a).currentPositionWhenPlaying
        Steps.tap(a, "480P")
        Steps.tap(a, "720P")
        AppHarness.until("720P plays") { a.playerViewModel.playInfo.value!!.resolution == "720" && player(a).currentState == 2 }
        // The saved position is cut to whole seconds, so 12 345 ms becomes 12 000 ms, and the
        // check passes if the switch resumes at the start of that second.
        assertTrue(player(a).currentPositionWhenPlaying >= position / 1000 * 1000)
    }

    @Test
    fun languageAndSourcePickersLoadTheirPlayList() {
        val a = openShow("The Harbour Lights", "lang@example.com")
        Steps.tap(a, "Mandarin")
        Steps.tap(a, "Cantonese")
        // The play id codes change in the third segment with the language and in the fourth with
        // the source, as this wait and the next show.
        AppHarness.until("Cantonese list") { a.playerViewModel.episodes.value!![0].playIdCode == "s1001-1-2-1-480" }
        Steps.tap(a, "Source 1")
        Steps.tap(a, "Source 2")
        AppHarness.until("source 2 list") { a.playerViewModel.episodes.value!![0].playIdCode == "s1001-1-2-2-480" }
        a.findViewById<View>(R.id.tv_more_play).performClick()
        Steps.tap(a, "2")
        // Episode 2 from the picker keeps both choices: its URL holds episode 2, language 2 and
        // source 2.
        AppHarness.until("episode 2 in Cantonese from source 2") { a.playerViewModel.playInfo.value!!.playUrl!!.contains("s1001-2-2-2-") }
        // a refused list leaves the episodes as they were and shows the server's message
        stubserver.refusing("show/play/list") {
            Steps.tap(a, "Source 2")
            Steps.tap(a, "Source 1")
            // While the list call is refused, switching back to source 1 only shows the server's
            // message, so the episodes stay those of source 2, as the next line checks.
            AppHarness.until("the server's message") { Steps.toast() == "refused by the test" }
        }
        assertEquals("s1001-1-2-2-480", a.playerViewModel.episodes.value!![0].playIdCode)
    }
}
