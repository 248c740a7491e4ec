package com.selrevik.video.download

import android.view.View
import com.selrevik.video.AppHarness
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.jobs.Steps
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.olcs.R
import com.selrevik.video.util.GlobalConfigManager
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Issue 11: downloading a show's episodes from the player's intro. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2400dp")
class DownloadJobsTest {
    @After
    fun close() = AppHarness.close()

    @Test
    fun introDownloadQueuesTheEpisodesAndTheLimitRefusesMore() {
        val a = AppHarness.launch().get()
        Steps.tap(a, "The Harbour Lights")
        AppHarness.until("intro") { a.findViewById<View>(R.id.ll_download_layout)?.isShown == true && a.playerViewModel.series.value != null }
        a.findViewById<View>(R.id.ll_download_layout).performClick()
        AppHarness.idle(500)
        val dialog = Steps.fragment(a.supportFragmentManager, EpisodeIntroduction::class.java)!!.downloadDialog!!
        GlobalConfigManager.prefs.putInt("download_limit", 0)
        dialog.binding.tvAllDownload.performClick()
        AppHarness.idle(300)
        Steps.tap(a, a.getString(R.string.pause_download))
        assertTrue(SeriesRecorder.instance.getAllEpisodes().isEmpty())
        GlobalConfigManager.prefs.putInt("download_limit", 100)
        dialog.binding.tvAllDownload.performClick()
        AppHarness.idle(300)
        // off Wi-Fi the download waits for the user's go-ahead
        if (Steps.shown(a, a.getString(R.string.continue_download)) != null) Steps.tap(a, a.getString(R.string.continue_download))
        AppHarness.until("episodes recorded") { SeriesRecorder.instance.getAllEpisodes().isNotEmpty() }
        AppHarness.until("episodes queued in the download service") {
                SeriesRecorder.instance.getAllEpisodes().any { SeriesDownloader.findDownload(it.playIdCode) != null }
        }
    }
}
