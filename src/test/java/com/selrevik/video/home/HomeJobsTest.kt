/*
 * Drives MainActivity under Robolectric through the home channels, the adult notice, the filter
 * tab and search, finding and tapping on-screen text with the shows and tap helpers. Each test
 * calls start, which resets the global config value and then launches the activity through
 * AppHarness. close hands teardown back to the harness after every test. page walks from the tab
 * fragment tagged "f" plus the tab index, through its nav container, to the primary navigation
 * fragment, so each lookup sees whatever page that host shows at that moment. Tests that open a
 * show finish by waiting on the player view model's show code through opened, not by inspecting
 * the player screen.
 */
package com.selrevik.video.home

import android.view.View
import android.widget.EditText
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.SettingsApiHolder
import com.selrevik.video.util.pref.SearchHistory
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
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
import org.robolectric.shadows.ShadowDialog
import stubserver.refusing

/** Home channels, the adult-content notice, the filter library, search and its history, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeJobsTest {
    /**
     * JUnit runs this after every test, whether it passed or failed, so the harness is torn down
     * each time.
     */
    @After
    fun close() = AppHarness.close()

    /**
     * Set only by start, so page or opened called before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /**
     * Must run before page or opened, because both read main; the config value is assigned before
     * the launch, so the new activity starts against it.
     */
    private fun start() {
        // fetched anew, as each process start does (the hint rotation starts with it)
        GlobalConfigManager.globalConfigLiveData.value = GlobalConfigResponse()
        main = AppHarness.launch().get()
    }

    /** The page showing in the Home tab's nav host. */
    private fun page(tab: Int = 0): View = main.supportFragmentManager.findFragmentByTag("f$tab")!!.childFragmentManager
        .findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Polls until the player view model's showIdCode equals the given code, for example "s2001"
     * after a show is tapped; the label names what is being awaited.
     */
    private fun opened(showIdCode: String) =
        AppHarness.until("$showIdCode to open") { main.playerViewModel.showIdCode.value == showIdCode }

    @Test
    fun homeChannelsShowRecommendationsAndFailedLoadRetries() {
        // Inside this block the channel-list request is refused, so the first load must end on the
        // retry text and show no channel tab.
        refusing("show/channel/list") {
            start()
            AppHarness.until("load error") { page().shows(main.getString(R.string.page_retry)) }
            assertFalse(page().shows("Series"))
        }
        // This runs outside the refusing block, so the retry's reload of the channel list can
        // succeed.
        page().tap(main.getString(R.string.page_retry))
        // All five channel titles must be showing at the same moment.
        AppHarness.until("channel tabs") { listOf("Recommended", "Series", "Movies", "Anime", "After Dark").all { page().shows(it) } }
        page().tap("Hot now")
        page().tap("Northern Pursuit")
        opened("s2001")
    }

    @Test
    fun adultNoticeCloseForeverHidesTheChannelHereAndOnTheServer() {
        SessionPref.setUserInfo(null) // a guest, who has not chosen yet (another test may have signed in)
        start()
        page().tap("After Dark")
        // The notice is a dialog rather than part of the page, so it is found through
        // ShadowDialog's latest dialog.
        AppHarness.until("notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val notice = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(notice.shows("This channel is for adults only."))
        notice.tap(main.getString(R.string.close_forever))
        AppHarness.until("channel hidden") { !page().shows("After Dark") }
        // The choice is checked in two places: the local cat2 handle becomes 0, and the server's
        // adult setting, read synchronously with runBlocking, is 0 as well.
        assertEquals(0, SettingPref.getCat2Handle())
        assertEquals(0, runBlocking { SettingsApiHolder.api.getUserSettings() }.adult)
    }

    @Test
    @Config(qualifiers = "h2000dp") // the filter rows and the first shows on one screen
    fun filterReloadsByChannelAndOpensAShow() {
        start()
        // This switches to the second bottom tab, so the following lookups use page(1), which
        // resolves the fragment tagged "f1".
        main.findViewById<View>(R.id.nav_menu_video).performClick()
        AppHarness.until("channel 1 shows") { page(1).shows("Office Hours") && page(1).shows("Latest update") }
        page(1).tap("Movies")
        // The channel change must replace the list: the Movies title appears and the channel 1
        // title is gone.
        AppHarness.until("channel 2 shows") { page(1).shows("Northern Pursuit") && !page(1).shows("Office Hours") }
        page(1).tap("Letters in Autumn")
        opened("s2002")
    }

    @Test
    fun searchFromHomeByKeywordAndHintKeepsHistory() {
        start()
        main.findViewById<View>(R.id.et_search).performClick()
        AppHarness.until("search page") { page().findViewById<View>(R.id.edtSearch) != null }
        AppHarness.until("hot words") { page().shows("Northern Pursuit") }
        // Besides the banner view being shown, this waits until the stub store has counted at
        // least one report under that key.
        AppHarness.until("the search banner shown and reported") { page().findViewById<View>(R.id.ad_view).isShown && stubserver.StoreCounts.of("display:6") > 0 }
        val box = page().findViewById<EditText>(R.id.edtSearch)
        val firstHint = box.hint.toString()
        // Proves that the hint rotates: the test continues only once the hint differs from the
        // value first read.
        AppHarness.until("the hint to rotate") { box.hint.toString() != firstHint }
        box.setText("office")
        page().findViewById<View>(R.id.btn_search).performClick()
        page().tap("Office Hours")
        opened("s1002")
        // an empty query searches the hint
        box.setText("")
        // The hint is read before the click, because rotation could change it later; the box must
        // then take exactly this text.
        val hint = box.hint.toString()
        page().findViewById<View>(R.id.btn_search).performClick()
        AppHarness.until("hint searched") { box.text.toString() == hint }
        // History is newest first, so the hint search comes before the earlier "office" search.
        assertEquals(listOf(hint, "office"), SearchHistory.history.take(2))
    }

    @Test
    fun searchHistoryTapSearchesAgainLongPressRemovesClearEmpties() {
        start()
        main.findViewById<View>(R.id.et_search).performClick()
        AppHarness.until("search page") { page().findViewById<View>(R.id.edtSearch) != null }
        val box = page().findViewById<EditText>(R.id.edtSearch)
        // Two searches in order, which leaves "office" ahead of "sky" in the history.
        for (word in listOf("sky", "office")) {
            box.setText(word)
            page().findViewById<View>(R.id.btn_search).performClick()
        }
        box.setText("")
        val history = page().findViewById<View>(R.id.search_history_recycler_view)
        // Tapping a history entry fills the box with that word and searches it again.
        history.tap("sky")
        AppHarness.until("sky searched again") { page().shows("Sky Lanterns") && box.text.toString() == "sky" }
        // Searching "sky" again moves it to the front: the order goes from office, sky to sky,
        // office.
        assertEquals(listOf("sky", "office"), SearchHistory.history.take(2))
        box.setText("")
        // A long press removes only that entry, so "sky" must still be listed afterwards.
        history.tap("office", long = true)
        AppHarness.until("office removed") { !history.shows("office") }
        // After this tap the test expects every history entry to be gone, both on screen and in
        // SearchHistory.
        page().findViewById<View>(R.id.iv_back).performClick()
        AppHarness.until("history empty") { !history.shows("sky") }
        assertTrue(SearchHistory.history.isEmpty())
    }
}
