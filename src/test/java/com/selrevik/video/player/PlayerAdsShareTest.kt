/*
 * Opens shows from Home and checks what surrounds playback: sharing, forced sharing before play,
 * the pre-roll ad and its VIP skip, the paused ad and the recommended shows. openShow marks the
 * active network as Wi-Fi and launches MainActivity. It signs in when given an email, taps a
 * show's title, then waits for play info. preRoll builds on it and waits until the ad stream runs.
 * Share results come back through Android's chooser intent: shareSheet catches it, and closeSheet
 * or the IntentSender in its extras answers it. Ad reports are checked as one more on the stub
 * server's StoreCounts than before.
 */
package com.selrevik.video.player

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import android.content.IntentSender
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.jobs.Steps
import com.selrevik.video.olcs.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StoreCounts
import stubserver.TestServer
import stubserver.TradePayments

/** Player ads, sharing a show and the recommended shows, from a show tap on Home. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
class PlayerAdsShareTest {
    @After
    fun close() = AppHarness.close()

    private fun openShow(title: String, email: String? = null): MainActivity {
        // on Wi-Fi: playback starts without the mobile-data prompt
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // Only the transport type is set, on the current active network, before launch.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val a = AppHarness.launch().get()
        if (email != null) Steps.signIn(email)
        Steps.tap(a, title)
        // Returns once playerViewModel has play info, not once playback runs.
        AppHarness.until("play info") { a.playerViewModel.playInfo.value != null }
        return a
    }

    /** The share sheet the app opened, as Android's chooser intent. */
    private fun shareSheet(a: MainActivity): Intent {
        var chooser: Intent? = null
        // Each poll pops one intent started for a result; others are dropped until an
        // ACTION_CHOOSER one appears.
        AppHarness.until("share sheet") { chooser = shadowOf(a).nextStartedActivityForResult?.intent; chooser?.action == Intent.ACTION_CHOOSER }
        return chooser!!
    }

    /**
     * The values of every extra, whatever their keys, so tests can pick the wrapped Intent or
     * IntentSender by type.
     */
    private fun extras(chooser: Intent) = chooser.extras!!.let { b -> b.keySet().map { b.get(it) } }

    /** The user closes the sheet [chooser] without picking an app. */
    private fun closeSheet(a: MainActivity, chooser: Intent) = shadowOf(a).receiveResult(chooser, android.app.Activity.RESULT_CANCELED, null)

    @Test
    fun shareButtonOpensTheShareSheet() {
        val a = openShow("The Harbour Lights")
        a.findViewById<View>(R.id.iv_share).performClick()
        val sheet = shareSheet(a)
        // single requires exactly one Intent among the extras. Its EXTRA_TEXT must end with the
        // server's share page.
        val text = extras(sheet).filterIsInstance<Intent>().single().getCharSequenceExtra(Intent.EXTRA_TEXT)
        assertEquals("Watch shows with me https://${TestServer.server.host()}/files/share.html", text)
        closeSheet(a, sheet)
    }

    @Test
    fun forcedSharePlaysOnlyAfterSharing() {
        val a = openShow("Letters in Autumn")
        val player = a.playerLogicView.videoPlayer
        // A lambda, so the same wait can run again after each step.
        val prompt = { AppHarness.until("forced-share prompt") { Steps.shown(a, a.getString(R.string.share_force_tip)) != null } }
        // declining closes the player and the prompt; the show's tap asks again
        prompt()
        Steps.tap(a, a.getString(R.string.cancel))
        // Both must hold together: the motion layout is hidden and the prompt is gone.
        AppHarness.until("player closed") { !a.binding.motionLayout.isShown && Steps.shown(a, a.getString(R.string.share_force_tip)) == null }
        Steps.tap(a, "Letters in Autumn")
        prompt()
        // The second tap brings the prompt back, still before playback.
        assertFalse(player.isInPlayingState)
        // the sheet closed without a pick: not shared, the prompt stays
        Steps.tap(a, a.getString(R.string.goto_share))
        closeSheet(a, shareSheet(a))
        // A cancelled sheet gives the share-failed toast, and playback still waits.
        AppHarness.until("not shared") { Steps.toast() == a.getString(R.string.share_failed) }
        assertFalse(player.isInPlayingState)
        Steps.tap(a, a.getString(R.string.goto_share))
        // an app is picked: Android tells the app through the sheet's sender, here after the sheet's result
        val sheet = shareSheet(a)
        // The sheet's result goes first, then its IntentSender fires as if an app was picked. The
        // show's id must then be in sharedShowIds.
        closeSheet(a, sheet)
        extras(sheet).filterIsInstance<IntentSender>().single().sendIntent(a, 0, null, null, null)
        AppHarness.until("shared and playing") { Steps.shown(a, a.getString(R.string.share_force_tip)) == null && player.isInPlayingState }
        assertTrue(a.playerViewModel.sharedShowIds.contains("s2002"))
    }

    /** Opens Northern Pursuit as [email], a user without VIP, and waits for its pre-roll ad to play; returns the ad's countdown. */
    private fun preRoll(email: String): Pair<MainActivity, TextView> {
        // TestServer.start returns the server, whose host builds the URL of the ad stream that
        // must play first.
        val adUrl = "https://${TestServer.start().host()}/media/ad-video.m3u8"
        val a = openShow("Northern Pursuit", email)
        val player = a.playerLogicView.videoPlayer
        // This countdown view is also what the VIP test clicks to skip.
        val skip = player.findViewById<TextView>(R.id.ad_count_down)
        // Three conditions at once: the current item is the ad stream, the player state is 2, and
        // the countdown shows.
        AppHarness.until("the ad plays with its controls") { player.currentItem()?.url == adUrl && player.currentState == 2 && skip.isShown }
        return a to skip
    }

    @Test
    fun preRollAdPlaysFirstThenTheEpisode() {
        // Read before the ad, so each check below expects exactly one more than these values.
        val (shown, clicked) = StoreCounts.of("display:7") to StoreCounts.of("click:7")
        val (a, skip) = preRoll("preroll@example.com")
        val player = a.playerLogicView.videoPlayer
        AppHarness.until("display reported") { StoreCounts.of("display:7") == shown + 1 }
        val muted = player.findViewById<View>(R.id.ad_volume_close)
        // The mute icon is compared with its own earlier state, so the check holds either way the
        // ad starts.
        val wasMuted = muted.isShown
        player.findViewById<View>(R.id.ad_volume).performClick()
        assertEquals(!wasMuted, muted.isShown)
        player.findViewById<View>(R.id.ad_video_fullscreen).performClick()
        // Full screen shows up as playerLogicView holding another player; back must restore the
        // same inline instance.
        AppHarness.until("full screen") { a.playerLogicView.videoPlayer != player }
        a.onBackPressedDispatcher.onBackPressed()
        AppHarness.until("back inline") { a.playerLogicView.videoPlayer == player }
        // a tap on the ad opens its page
        val (x, y) = player.width / 2f to player.height / 2f
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        player.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        AppHarness.until("ad page and click reported") { shadowOf(a).nextStartedActivity?.getStringExtra("url")?.endsWith("/files/ad.html") == true && StoreCounts.of("click:7") == clicked + 1 }
        // the ad lasts seconds, then the episode plays
        AppHarness.until("a countdown of seconds") { skip.text.matches(Regex(".* : (1[0-5]|0\\d)")) }
        // The episode's stream URL contains s2001-1-.
        AppHarness.until("ad run out, the episode plays") { player.currentItem()?.url?.contains("s2001-1-") == true && player.currentState == 2 }
    }

    @Test
    fun aVipBoughtAtTheSkipSkipsThePreRollAd() {
        val (a, skip) = preRoll("prerollvip@example.com")
        // Taken before the skip; the assertion at the end bounds the whole buy-and-skip path to
        // under 15 000 ms.
        val start = SystemClock.elapsedRealtime()
        // skipping needs VIP: bought here, the episode plays at once
        skip.performClick()
        Steps.tap(a, a.getString(R.string.confirm))
        var page: Intent? = null
        AppHarness.until("payment page") { page = shadowOf(a).nextStartedActivity; page?.action == Intent.ACTION_VIEW }
        // The trade code comes from the payment URL and is marked paid on the stub server.
        assertTrue(TradePayments.markPaid(TestServer.server, Uri.parse(page!!.dataString).getQueryParameter("code_id")!!))
        val player = a.playerLogicView.videoPlayer
        AppHarness.until("ad skipped, the episode plays") { player.currentItem()?.url?.contains("s2001-1-") == true && player.currentState == 2 }
        assertTrue("skipped before the ad's 15 s ran out", SystemClock.elapsedRealtime() - start < 15_000)
    }

    @Test
    fun pausedAdOpensItsPageAndIsReported() {
        // Read before the show opens, so the check at the end expects exactly one more.
        val clicked = StoreCounts.of("click:5")
        val a = openShow("The Harbour Lights")
        val player = a.playerLogicView.videoPlayer
        AppHarness.until("playing") { player.currentState == 2 }
        // Pausing through the control button must bring up the paused ad.
        a.findViewById<View>(R.id.iv_control_video).performClick()
        val ad = player.findViewById<View>(R.id.paused_ad_view)
        AppHarness.until("paused ad") { ad.isShown }
        ad.performClick()
        // Read once, right after the click, without waiting.
        val page = shadowOf(a).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://${TestServer.server.host()}/files/ad.html", page.getStringExtra("url"))
        AppHarness.until("click reported") { StoreCounts.of("click:5") == clicked + 1 }
        // The paused ad must hide once clicked.
        assertFalse(ad.isShown)
    }

    @Test
    fun recommendedShowsComeFromTheShowsChannel() {
        val a = openShow("Sky Lanterns")
        val intro = a.findViewById<View>(R.id.tv_like_refresh)
        // The refresh tap loads the recommended set. Titles are read from visible tv_title views
        // under its parent, in tree order.
        intro.performClick()
        // Sky Lanterns is the one show of the Anime channel
        AppHarness.until("recommended shows") { Steps.views(intro.parent as View).filter { it.id == R.id.tv_title && it.isShown }.map { (it as TextView).text.toString() }.toList() == listOf("Sky Lanterns") }
    }

    @Test
    fun recommendedShowsStepBackAndPlay() {
        val a = openShow("The Harbour Lights")
        val intro = a.findViewById<View>(R.id.tv_like_refresh)
        intro.performClick()
        // A lambda, so the visible titles are read again on each poll.
        val cards = { Steps.views(intro.parent as View).filter { it.id == R.id.tv_title && it.isShown }.map { (it as TextView).text.toString() }.toList() }
        AppHarness.until("recommended shows") { cards() == listOf("The Harbour Lights", "Office Hours") }
        // A second refresh must keep the first set in recommendHistory and show the up button.
        intro.performClick()
        val up = a.findViewById<View>(R.id.tv_like_up)
        AppHarness.until("previous set kept") { a.playerViewModel.recommendHistory.size == 1 && up.isShown }
        // Going up must empty the history and hide the button.
        up.performClick()
        AppHarness.until("back to the first set") { !up.isShown && a.playerViewModel.recommendHistory.isEmpty() }
        // The card is tapped through its nearest clickable ancestor; the view model's show id must
        // become the card's show.
        val card = Steps.views(intro.parent as View).first { it is TextView && it.text.toString() == "Office Hours" }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        AppHarness.until("Office Hours plays") { a.playerViewModel.showIdCode.value == "s1002" }
    }
}
