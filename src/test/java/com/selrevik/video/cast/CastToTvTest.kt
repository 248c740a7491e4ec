/*
 * Tests casting from the app's player to a TvRenderer on loopback through the real UI: the cast
 * button, the device search dialog, the cast bar and the control panel. Set-up points SSDP unicast
 * at the renderer's port, clears UpnpClient's static state, launches MainActivity and registers a
 * UpnpService for binding. It then opens a show from Home and starts its first episode, so each
 * test begins with play info loaded. The tests cover casting with its controls and reconnecting,
 * closing the cast before the phone plays again, and a renderer that stops answering.
 */
package com.selrevik.video.cast

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cast.UpnpClient
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.AppHarness
import com.selrevik.video.AppHarness.until
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.jobs.Steps
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageName
import com.selrevik.video.util.pref.SettingPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubtv.TvRenderer
import java.net.DatagramSocket
import java.net.InetAddress

/** Job 24: casting the open episode to the stand-in TV from the player's cast button, and its controls. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CastToTvTest {
    @After
    fun close() = AppHarness.close()

    private lateinit var tv: TvRenderer
    private lateinit var main: MainActivity

    /**
     * Walks a view tree depth first, each parent before its children, and does so lazily, so
     * callers can stop at the first match.
     */
    private fun views(v: View): Sequence<View> = sequence {
        yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    @Before
    fun openShowFromHome() {
        val port = DatagramSocket(0, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("org.cybergarage.upnp.ssdp.unicast", "127.0.0.1:$port")
        tv = TvRenderer(port).start()
        // UpnpClient keeps its service, listener id and device list statically, so they are
        // cleared and each test finds only its own renderer.
        UpnpClient.service = null; UpnpClient.listenerId = null; UpnpClient.devices.clear()
        main = AppHarness.launch().get()
        // Android would start the manifest's UpnpService on bindService; Robolectric is handed it.
        val app = main.application
        val service = Robolectric.buildService(UpnpService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UpnpService::class.java), service.onBind(Intent()))
        // Home's list is the first recycler_view that has rows; views with that id and no children
        // are skipped.
        val home = views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recycler_view && it.childCount > 0 }
        val vm = main.playerLogicView.playerViewModel
        // Clickable views are clicked one by one until a click sets showIdCode, which means it
        // opened a show; firstOrNull stops at that view.
        views(home).filter { it.hasOnClickListeners() }.firstOrNull { it.performClick(); AppHarness.idle(300); vm.showIdCode.value != null }
        until("the show's details") { vm.series.value?.plays?.isNotEmpty() == true }
        // Its first episode is started through MainActivity.openVideo, the entry the app's lists use.
        main.openVideo(vm.showIdCode.value!!, vm.series.value!!.plays!!.first(), Page(PageName.HOME_RECOMMEND))
        until("the episode's play info") { vm.playInfo.value != null }
    }

    @After
    fun stopTv() = tv.stop()

    /** Taps the player's cast button and waits for the TV in the search dialog's list; returns its row. */
    private fun castButtonToTvRow(): View {
        main.playerLogicView.videoPlayer.tvCast!!.performClick()
        val list = main.playerLogicView.upnpSearchDialog!!.binding.rvDevices
        var row: View? = null
        // On each poll, the row is found again as the list item that holds a TextView with the
        // renderer's friendly name, since the list fills over time.
        until("the TV listed") { row = views(list).firstOrNull { (it as? TextView)?.text == "Test TV" }?.let { list.findContainingItemView(it) }; row != null }
        return row!!
    }

    @Test
    fun castsTheEpisodeAndControlsTheTv() {
        castButtonToTvRow().performClick()
        until("the TV to play") { tv.transportState == "PLAYING" }
        // The TV must be given the episode's playUrl, and the renderer's UDN is saved under
        // last_upnp_device, which the reconnect at the end relies on.
        assertEquals(main.playerLogicView.playerViewModel.playInfo.value!!.playUrl, tv.uri)
        assertEquals(tv.udn, SettingPref.settingPref.getString("last_upnp_device", null))
        val bar = main.binding.upnpVideoView
        until("the cast bar") { bar.isShown && bar.findViewById<TextView>(R.id.tv_state).text.startsWith("正在播放") }
        // the cover the bar shows while the TV loads is the show's poster
        assertTrue(bar.findViewById<View>(R.id.upnp_cover).let { (it as com.selrevik.video.ui.FrescoView).controller.toString() }.contains(main.playerViewModel.series.value!!.showImg!!))
        // The phone's own player must not be in its playing state with currentState 2 while the TV
        // plays.
        assertFalse(main.playerLogicView.videoPlayer.isInPlayingState && main.playerLogicView.videoPlayer.currentState == 2)

        main.binding.ivCastDevice.performClick()
        val panel = main.playerLogicView.upnpPanelDialog!!.binding
        assertEquals("Test TV", panel.tvDeviceName.text)
        panel.ivPauseResume.performClick()
        // The pause counts only when the renderer and the view model's connection state both
        // report it.
        until("the TV to pause") { tv.transportState == "PAUSED_PLAYBACK" && main.playerLogicView.upnpViewModel.getConnectionStateLiveData().value == UpnpService.PlaybackStates.PlaybackState.PAUSED }
        panel.ivPauseResume.performClick()
        until("the TV to resume") { tv.transportState == "PLAYING" }
        // The forward and volume steps wait until the duration is known and progressValue is no
        // longer Int.MIN_VALUE.
        until("duration and volume known") { main.playerLogicView.upnpViewModel.getDuration() > 0 && UpnpClient.progressValue != Int.MIN_VALUE }
        panel.ivForward.performClick()
        // Forward adds 30 s, so a position near 0 lands in 30 to 40 s, allowing for play time;
        // backward then brings it under 10 s.
        until("+30 s") { tv.positionMillis in 30_000..40_000 }
        panel.ivBackward.performClick()
        until("-30 s") { tv.positionMillis < 10_000 }
        val volume = tv.volume
        panel.ivVolumeUp.performClick()
        // Each volume button changes the renderer's volume by 10, so up followed by down returns
        // it to the starting value.
        until("volume up") { tv.volume == volume + 10 }
        panel.ivVolumeDown.performClick()
        until("volume down") { tv.volume == volume }
        // a slide across the touch panel seeks 2 min on, and the TV plays on
        val pad = panel.clTouchPanel
        // DOWN at x 0, then MOVE and UP at the panel's full width, make one slide across the
        // panel; each event is fed straight to onTouchEvent.
        for ((act, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to pad.width.toFloat(), MotionEvent.ACTION_UP to pad.width.toFloat())) {
            pad.onTouchEvent(MotionEvent.obtain(0, 0, act, x, 10f, 0))
        }
        until("the slide's seek") { tv.positionMillis >= 100_000 }
        AppHarness.idle(500)
        assertEquals("PLAYING", tv.transportState)
        panel.tvDeviceChange.performClick()
        assertTrue(main.playerLogicView.upnpSearchDialog!!.isShowing)
        // The TV waits while the device list is open, and plays on once the dialogs are closed.
        until("the TV to wait") { tv.transportState == "PAUSED_PLAYBACK" }
        main.playerLogicView.upnpSearchDialog!!.dismiss()
        main.playerLogicView.upnpPanelDialog!!.dismiss()
        until("the TV to play on") { tv.transportState == "PLAYING" && main.playerLogicView.upnpViewModel.getConnectionStateLiveData().value == UpnpService.PlaybackStates.PlaybackState.PLAYING }

        // The bar's seek: the progress bar let go at half of the TV's 10 min.
        val progress = bar.findViewById<SeekBar>(R.id.progress)
        progress.progress = 50
        // The ACTION_UP sent to the bar's touch listener releases the bar at 50. Half of 600 000
        // ms is 300 000 ms, and the check allows 10 s of play after the seek.
        shadowOf(progress).onTouchListener.onTouch(progress, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        until("the seek to half") { tv.positionMillis in 300_000..310_000 }
        bar.findViewById<View>(R.id.iv_close).performClick()
        // Closing the bar ends the session: the bar hides and UpnpClient drops its listener id.
        until("the bar closed") { !bar.isShown && UpnpClient.listenerId == null }
        AppHarness.idle(500)

        // The panel, opened again, finds the remembered TV by itself and casts to it.
        main.binding.ivCastDevice.performClick()
        // No device is chosen here; the panel click alone must reconnect to the TV saved under
        // last_upnp_device.
        until("the cast again") { bar.isShown && UpnpClient.state == UpnpService.PlaybackStates.PlaybackState.PLAYING }
        assertEquals("Test TV", main.playerLogicView.upnpPanelDialog!!.binding.tvDeviceName.text)
    }

    @Test
    @Config(qualifiers = "h2000dp") // Home's show rows below its banner on one screen
    fun closingTheCastBarStopsTheTvAndTheNextShowPlaysOnThePhone() {
        castButtonToTvRow().performClick()
        val bar = main.binding.upnpVideoView
        until("the TV to play") { tv.transportState == "PLAYING" && bar.isShown }
        bar.findViewById<View>(R.id.iv_close).performClick()
        // Closing the bar must leave the renderer STOPPED, not paused.
        until("the TV to stop") { tv.transportState == "STOPPED" }
        // the app opened again on Wi-Fi: the next show plays on the phone
        val cm = main.getSystemService(ConnectivityManager::class.java)
        // The active network's capabilities are replaced with a Wi-Fi transport before close and
        // relaunch, so the new MainActivity starts under Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        AppHarness.close()
        val again = AppHarness.launch().get()
        Steps.tap(again, "Office Hours")
        // The phone counts as playing when show s1002 is open and the player's currentState is 2,
        // and the cast bar must stay hidden.
        until("Office Hours on the phone") { again.playerViewModel.showIdCode.value == "s1002" && again.playerLogicView.videoPlayer.currentState == 2 }
        assertFalse(again.binding.upnpVideoView.isShown)
    }

    @Test
    fun aTvThatStopsAnsweringEndsTheCastWithAToast() {
        val row = castButtonToTvRow()
        // The renderer is stopped after it has been listed, so the row is still there to click but
        // the cast to it fails.
        tv.stop()
        row.performClick()
        // Only the toast's tv_msg text is compared, because the toast carries a custom view.
        until("the failure toast") { org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text == "投屏失败或者意外中断，请重新投屏" }
        assertFalse(main.binding.upnpVideoView.isShown)
    }
}
