/*
 * Runs whole journeys on MainActivity against the stub server: a VIP purchase by trade code, the
 * popup ad after sign-in, and the intent extras MainActivity routes on start. startPurchase holds
 * the shared path: start the server, sign in, open the Me tab, request a video, confirm the VIP
 * prompt, and capture the browser intent. That intent's code_id query parameter names the trade
 * code. The trade code is then either paid through TradePayments or left to run out. The routing
 * test closes AppHarness between launches, so only one MainActivity lives at a time.
 */
package com.selrevik.video.jobs

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.LoginRepository
import kotlinx.coroutines.runBlocking
import com.selrevik.video.util.GlobalConfigManager
import org.junit.Assert.assertEquals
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
import stubserver.TradePayments
import java.time.Duration

/** Buying VIP by trade code, the popup ad and MainActivity's deep links. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2400dp")
class VipAndLinksJobsTest {
    /**
     * JUnit runs this after every test, failed or not.
     */
    @After
    fun close() = AppHarness.close()

    /** A signed-in non-VIP user asks for a show on the Me tab and confirms the VIP prompt: the payment page opens. */
    private fun startPurchase(email: String): Pair<MainActivity, String> {
        // The server must run before signIn, which reads the verification code from its log.
        TestServer.start()
        Steps.signIn(email)
        val main = AppHarness.launch().get()
        Steps.tab(main, R.id.nav_menu_profile)
        Steps.tap(main, "Request a video")
        AppHarness.until("VIP prompt") { Steps.shown(main, main.getString(R.string.wish_require_vip)) != null }
        Steps.tap(main, main.getString(R.string.confirm))
        var page: Intent? = null
        // nextStartedActivity pops one intent per call, so earlier non-browser intents are dropped
        // until an ACTION_VIEW one appears; page keeps that one.
        AppHarness.until("payment page in the browser") { page = shadowOf(main).nextStartedActivity; page?.action == Intent.ACTION_VIEW }
        // !! fails the test if the payment URL has no code_id.
        return main to Uri.parse(page!!.dataString).getQueryParameter("code_id")!!
    }

    @Test
    fun aPaidTradeCodeMakesTheUserVip() {
        val (main, code) = startPurchase("buyer@example.com")
        // Idles first, so the check below shows that no success message appears before the code is
        // paid.
        AppHarness.idle(6000)
        assertTrue(Steps.shown(main, main.getString(R.string.success_to_trade_code_check)) == null)
        // The test fails if markPaid returns false for this code.
        assertTrue(TradePayments.markPaid(TestServer.server, code))
        AppHarness.until("purchase confirmed") { Steps.toast() == main.getString(R.string.success_to_trade_code_check) }
        // Asks the server directly, so the role check does not depend on the screen.
        assertTrue(runBlocking { LoginRepository.api.getUserInfo().entity!!.role } != null)
        AppHarness.until("VIP shown on the Me tab") { main.findViewById<View>(R.id.iv_vip)?.isShown == true }
    }

    @Test
    fun anUnpaidTradeCodeExpiresAfterItsTime() {
        val (main, _) = startPurchase("late@example.com")
        val looper = shadowOf(Looper.getMainLooper())
        // Advances the main looper 250 s, as 50 steps of 5 s each with idling between, so delayed
        // work posted to the looper runs. By then the pending-payment toast must be the latest.
        repeat(50) { looper.idleFor(Duration.ofSeconds(5)); AppHarness.idle(100) }
        assertEquals(main.getString(R.string.harry_to_trade), Steps.toast())
        // Keeps advancing 5 s at a time until the toast changes. The next line then requires the
        // new toast to be the check-failed message.
        AppHarness.until("trade code expired") { looper.idleFor(Duration.ofSeconds(5)); Steps.toast() != main.getString(R.string.harry_to_trade) }
        assertEquals(main.getString(R.string.error_to_trade_code_check), Steps.toast())
    }

    @Test
    fun theLoginPopupAdShowsOnceAndItsClickOpensThePage() {
        val main = AppHarness.launch().get()
        // Signs in only once GlobalConfigManager.popupAds holds entries.
        AppHarness.until("popup image cached") { GlobalConfigManager.popupAds.isNotEmpty() }
        Steps.signIn("popup@example.com")
        // Polls the stub server's counter under key display:2, not the dialog itself.
        AppHarness.until("popup ad") { stubserver.StoreCounts.of("display:2") > 0 }
        // The latest dialog is taken as the popup. Its image is found by id and clicked directly,
        // not through Steps.tap.
        val image = Steps.views(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView).first { it.id == R.id.image_content }
        image.performClick()
        AppHarness.until("ad page") { shadowOf(main).nextStartedActivity?.component?.className == WebViewActivity::class.java.name }
        // The click must also be counted on the server, under click:2.
        AppHarness.until("click counted") { stubserver.StoreCounts.of("click:2") > 0 }
    }

    @Test
    fun mainRoutesTabDownloadComponentAndAdIntents() {
        TestServer.start()
        AppHarness.launch()
        val home = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // Each activity is built with setup() and added to AppHarness.started, so close can end
        // it. Extra tab 3 must select pager page 3.
        val tab = Robolectric.buildActivity(MainActivity::class.java, Intent(home).putExtra("tab", 3)).setup().also { AppHarness.started += it }.get()
        assertEquals(3, tab.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.main_pager).currentItem)
        // one MainActivity at a time, as on a device: setup() idles until no frame is due, which an animating
        // page of an earlier one, still resumed, could keep from ever happening
        AppHarness.close()
        // An action_id with an extra_bundle must route to the series downloads destination. The
        // test waits for it as a resumed SeriesDownloadFragment anywhere in the fragment tree.
        val dl = Robolectric.buildActivity(MainActivity::class.java, Intent(home).putExtra("action_id", R.id.action_global_epDownload)
            .putExtra("extra_bundle", bundleOf("seriesIdCode" to "s1001"))).setup().also { AppHarness.started += it }.get()
        AppHarness.until("downloads page") { Steps.fragment(dl.supportFragmentManager, SeriesDownloadFragment::class.java) != null }
        AppHarness.close()
        // extra_component names SettingActivity in the app's package, and MainActivity must start
        // it.
        val comp = Robolectric.buildActivity(MainActivity::class.java, Intent(home).putExtra("extra_component", ComponentName(home.component!!.packageName, SettingActivity::class.java.name))
            .putExtra("extra_bundle", bundleOf("from" to "notice"))).setup().also { AppHarness.started += it }.get()
        AppHarness.until("component started") { shadowOf(comp).nextStartedActivity?.component?.className == SettingActivity::class.java.name }
        AppHarness.close()
        // An Ad in ad_item must lead to a started activity whose url extra equals the ad's
        // jumpUrl.
        val ad = Ad().apply { id = 3; jumpUrl = "https://ads.example/landing.html" }
        val adMain = Robolectric.buildActivity(MainActivity::class.java, Intent(home).putExtra("ad_item", ad)).setup().also { AppHarness.started += it }.get()
        AppHarness.until("ad page") { shadowOf(adMain).nextStartedActivity?.getStringExtra("url") == ad.jumpUrl }
    }
}
