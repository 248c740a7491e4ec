/*
 * Opens a show from its row on Home in a newly launched activity. It checks what the tap sets up:
 * the view model's show, episode and URL, the title, the banner ad and the danmaku settings.
 * openShow only clicks the row, so each test waits for the state it needs itself.
 */
package com.selrevik.video.player

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selrevik.video.AppHarness
import com.selrevik.video.jobs.Steps.views
import com.selrevik.video.jobs.Steps.row
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.olcs.R
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.util.pref.SettingPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Playing a show from a tap on the Home tab: the player and its detail panel. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
class PlayerTest {
    @After
    fun close() = AppHarness.close()

    private fun openShow(title: String): MainActivity {
        val a = AppHarness.launch().get()
        AppHarness.until("$title on Home") { row(a, title) != null }
        row(a, title)!!.performClick()
        return a
    }

    @Test
    fun tapPlaysTheFirstEpisode() {
        val a = openShow("The Harbour Lights")
        val vm = a.playerViewModel
        AppHarness.until("play info") { vm.playInfo.value != null }
        assertEquals("s1001", vm.showIdCode.value)
        // The first episode, id 1, is chosen by default.
        assertEquals(1, vm.playEpisodeLiveData.value!!.episodeId)
        assertTrue(vm.playInfo.value!!.playUrl!!.isNotEmpty())
        assertEquals("The Harbour Lights", a.findViewById<TextView>(R.id.series_name).text.toString())
        // the PLAYER_BANNER ad of the show's detail shows in the detail panel
        assertEquals(1, (a.findViewById<ViewGroup>(R.id.ad_view)).takeIf { it.isShown }!!.childCount)
    }

    @Test
    fun danmakuSettingsFromTheDetailPanel() {
        val a = openShow("Office Hours")
        a.findViewById<View>(R.id.danmu_input_state_container).performClick()
        val detail = a.supportFragmentManager.findFragmentById(R.id.movie_detail_fragment_container) as PlayerDetailFragment
        // The container click above is what opens this popup.
        val popup = detail.popup()
        assertTrue(popup.root.isShown)
        popup.danmuAreaSmall.performClick()
        popup.secondStyleButton.performClick()
        popup.danmuToggle.performClick()
        AppHarness.idle(500)
        // The three clicks together leave danmu_mode at 4 in the settings.
        assertEquals(4, SettingPref.settingPref.getInt("danmu_mode", 0))
        val accent = a.getColor(R.color.colorAccent)
        // The accent tint marks the chosen area and style.
        assertEquals(accent, popup.danmuAreaSmall.imageTintList!!.defaultColor)
        assertEquals(accent, popup.secondStyleIcon.imageTintList!!.defaultColor)
        // The toggle turns danmaku off in the detail fragment's view model.
        assertFalse(detail.danmuViewModel().danmuEnabled.value)
    }
}
