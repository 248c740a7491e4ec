/*
 * Tests download flows for a signed-in account against TestServer. One test queues a show's
 * episodes from the player's intro until they are downloaded, notified and listed; the other
 * manages downloads from the profile's download pages. SeriesRecorder holds the app's download
 * records and SeriesDownloader the ExoPlayer downloads behind them, so most waits check both,
 * keyed by an episode's playIdCode. A tall w360dp-h2400dp screen is used for every test.
 */
package com.selrevik.video.download

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import stubserver.StoreCounts
import com.selrevik.video.AppHarness
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.jobs.Ui
import com.selrevik.video.jobs.tap
import com.selrevik.video.module.video.cache.QuerySeriesOp
import com.selrevik.video.module.video.cache.RemoveUnusedSpansCoroutine
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.jobs.Steps
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.olcs.R
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.video.ExoComponentProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.TestServer

/** Downloading a show's episodes from the player's intro. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2400dp")
class DownloadJobsTest {
    @After
    fun close() = AppHarness.close()

    @Test
    fun introDownloadQueuesTheEpisodesAndTheLimitRefusesMore() {
        TestServer.start()
        Steps.signIn("episodes@example.com")
        val a = AppHarness.launch().get()
        Steps.tap(a, "The Harbour Lights")
        // Tapping the show's title opens the player; the test waits until both the intro's
        // download entry and the series are ready before clicking.
        AppHarness.until("intro") { a.findViewById<View>(R.id.ll_download_layout)?.isShown == true && a.playerViewModel.series.value != null }
        a.findViewById<View>(R.id.ll_download_layout).performClick()
        AppHarness.idle(500)
        val dialog = Steps.fragment(a.supportFragmentManager, EpisodeIntroduction::class.java)!!.downloadDialog!!
        // Records are loaded and ExoDownloadService is running before the first download request.
        AppHarness.until("download records loaded") { SeriesRecorder.instance.ready }
        AppHarness.runDownloadService(a)
        // With download_limit at 0, the all-download click is refused: the pause_download text is
        // tapped to answer it, and nothing is recorded. Setting the limit to 100 then lets the
        // same click go through.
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
                // Recording is not enough on its own; at least one recorded episode must also
                // appear among ExoPlayer's downloads.
                SeriesRecorder.instance.getAllEpisodes().any { SeriesDownloader.findDownload(it.playIdCode) != null }
        }
        // the episodes' HLS media download into the cache, each ending with its notification; the batch is reported
        val eps = SeriesRecorder.instance.getSeriesEpisodesById("s1001")
        // Every recorded episode of s1001 must reach the completed state, and each must have some
        // bytes downloaded.
        AppHarness.until("episodes downloaded") { eps.all { SeriesDownloader.instance.getDownloadState(it).isCompleted } }
        assertTrue(eps.all { SeriesDownloader.findDownload(it.playIdCode)!!.bytesDownloaded > 0 })
        // the pruning of unused cache a start runs keeps the downloaded playlists and segments
        val cache = ExoComponentProvider.getDownloadCache(a)!!
        val cached = cache.keys.toSet()
        // The pruning's run() is called directly; equal cache key sets before and after show that
        // it removed none of the downloaded spans.
        RemoveUnusedSpansCoroutine(SeriesDownloader.instance).run()
        assertEquals(cached, cache.keys.toSet())
        val notices = shadowOf(a.getSystemService(NotificationManager::class.java)).allNotifications
        // One completion notification is expected per episode, matched by a title that ends in the
        // download_complete text.
        assertEquals(eps.size, notices.count { it.extras.getString(Notification.EXTRA_TITLE)!!.endsWith(a.getString(R.string.download_complete)) })
        // StoreCounts.events() must contain a download_start event for show s1001.
        AppHarness.until("download_start") { StoreCounts.events().any { it["method"] == "download_start" && it["show_id_code"] == "s1001" } }
        // the downloads pages show the series and its episodes downloaded
        dialog.dismiss()
        Steps.tab(a, R.id.nav_menu_profile)
        Steps.tap(a, a.getString(R.string.profile_video_download))
        val page = Ui.await<SeriesDownloadFragment>(a)
        // The series row is awaited by its status text built from eps.size; the episodes page is
        // then awaited until as many rows as there are episodes carry the same status text.
        AppHarness.until("series complete") { Ui.text(page.requireView(), "已下载${eps.size}集") != null }
        Ui.tap(Ui.text(page.requireView(), "The Harbour Lights")!!)
        val episodes = Ui.await<EpisodeDownloadFragment>(a)
        AppHarness.until("episodes complete") { Ui.views(episodes.binding.recyclerView).count { it is TextView && it.text == "已下载" } == eps.size }
    }

    @Test
    fun myDownloadsPauseAndResumeAllRemoveAnEpisodeAndDeleteASeries() {
        TestServer.start()
        Steps.signIn("downloads@example.com")
        val main = AppHarness.launch().get()
        // The show's details come straight from the API, and its plays are added for download
        // without going through the intro's dialog.
        val show = runBlocking { FavoriteApiHolder.api.getShowDetail("s1002").entity!! }
        SeriesDownloader.instance.addDownloads(ArrayList(show.plays!!), show)
        val eps = SeriesRecorder.instance.getSeriesEpisodes(show)
        Steps.tab(main, R.id.nav_menu_profile)
        Steps.tap(main, main.getString(R.string.profile_video_download))
        val page = Ui.await<SeriesDownloadFragment>(main)
        AppHarness.until("series row") { Ui.text(page.requireView(), "${eps.size}个视频") != null && Ui.text(page.requireView(), "Office Hours") != null }
        // the download loop hands ExoPlayer up to 3 episodes at a time; the rest wait in its queue
        AppHarness.until("downloading") { SeriesDownloader.instance.totalStats.state.isDownloading && eps.count { SeriesDownloader.findDownload(it.playIdCode) != null } >= 3 }
        // downloadAll toggles: the first click pauses every episode, and the second resumes them.
        page.binding.downloadAll.performClick()
        // paused: none downloads, ExoPlayer holds those it has with the user's stop reason, and the button offers download-all
        AppHarness.until("all paused") {
            eps.none { SeriesDownloader.instance.getDownloadState(it).isDownloading } && Steps.shown(main, main.getString(R.string.all_download)) != null &&
                eps.mapNotNull { SeriesDownloader.findDownload(it.playIdCode) }.all { it.stopReason == 1 }
        }
        page.binding.downloadAll.performClick()
        AppHarness.idle()
        if (Steps.shown(main, main.getString(R.string.continue_download)) != null) Steps.tap(main, main.getString(R.string.continue_download))
        // Resumed means each episode is either downloading or completed, and every held download
        // is back to stopReason 0.
        AppHarness.until("all resumed") { eps.all { SeriesDownloader.instance.getDownloadState(it).let { s -> s.isDownloading || s.isCompleted } } &&
            eps.mapNotNull { SeriesDownloader.findDownload(it.playIdCode) }.all { it.stopReason == 0 } }
        Ui.tap(Ui.text(page.requireView(), "Office Hours")!!)
        val episodes = Ui.await<EpisodeDownloadFragment>(main)
        AppHarness.until("episode rows") { episodes.binding.recyclerView.childCount == eps.size }
        // a long-pressed episode pauses (its download is stopped with the user's reason)
        val second = episodes.adapter.items[1]
        // A long press on the second row stops that episode's download.
        episodes.binding.recyclerView.getChildAt(1).performLongClick()
        AppHarness.until("episode paused") { SeriesDownloader.findDownload(second.playIdCode)?.stopReason == 1 }
        // a tapped episode offers to remove its download: its record and ExoPlayer download go
        val first = episodes.adapter.items[0]
        Ui.tap(episodes.binding.recyclerView.getChildAt(0))
        Steps.tap(main, main.getString(R.string.remove_download))
        // Removal must drop both the record and the ExoPlayer download, and the series keeps its
        // other episodes.
        AppHarness.until("episode removed") { SeriesRecorder.instance.getEpisode(first.playIdCode) == null && SeriesDownloader.findDownload(first.playIdCode) == null }
        assertEquals(eps.size - 1, SeriesRecorder.instance.getSeriesEpisodes(show).size)
        episodes.binding.ivBack.performClick()
        AppHarness.idle()
        // Edit, select-all and delete, followed by confirm, remove the whole series, both its
        // records and its downloads.
        page.binding.edit.performClick()
        page.binding.selectAll.performClick()
        page.binding.delete.performClick()
        Steps.tap(main, main.getString(R.string.confirm))
        AppHarness.until("series deleted") { SeriesRecorder.instance.getSeries("s1002") == null && eps.all { SeriesDownloader.findDownload(it.playIdCode) == null } }
        // A QuerySeriesOp submitted to the recorder's persister reads the stored series row
        // directly, so a null result shows the series is gone from the database and not only from
        // memory.
        val row = QuerySeriesOp("s1002", SeriesRecorder.instance.persister.orMLitePool, SeriesRecorder.seriesTable)
        SeriesRecorder.instance.persister.submit(row, true)
        assertNull(row.result)
        assertEquals(0, page.adapter.itemCount)
    }
}
