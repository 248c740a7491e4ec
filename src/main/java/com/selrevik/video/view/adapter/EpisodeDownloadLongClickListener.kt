/*
 * Handles a long press on an episode in the download list while selection mode is off. It reads
 * the episode's download state from SeriesDownloader and then pauses, resumes or starts the
 * download through the fragment's presenter, passing a refresh callback so the list can update. To
 * start, it first tries the wifi path; if that returns false, a confirm dialog asks before
 * continuing and uses the request callback as its confirm action.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.activity.detail.RequestDownloadCallback
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.olcs.R
import com.selrevik.video.view.dialog.ConfirmDialog

class EpisodeDownloadLongClickListener(
    private val adapter: MultipleSelect2Adapter<*, *>,
    private val episode: Any
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val item = episode
        val adapter = adapter
        // In selection mode the press is ignored, and the method falls through to return false so
        // other handling can take it.
        if (!adapter.selectMode) {
            val longClickListener = adapter.longClickListener
            if (longClickListener != null) {
                // The long-click listener is always the download fragment's own callback
                val fragment =
                    (longClickListener as EpisodeDownloadFragment.LongClickCallback).fragment
                val episodeData = item as Episode
                val helper = fragment.presenter
                val series = fragment.mSeries
                val refresh = EpisodeDownloadFragment.RefreshCallback(fragment)
                val downloadInfo = SeriesDownloader.instance.getEpisodeStats(episodeData)
                val state = downloadInfo.state
                // Idle and failed episodes go to the start path. A downloading episode is paused
                // and a paused one resumed; any other state does nothing but still consumes the
                // press.
                if (!state.isIdle && !state.isFailed) {
                    if (state.isDownloading) {
                        helper.pauseDownload(episodeData, series, downloadInfo, refresh)
                    } else if (state.isPaused) {
                        helper.resumeDownload(episodeData, refresh)
                    }
                } else if (!helper.startIfOnWifi(RequestDownloadCallback(episodeData, series, refresh))) {
                    // Not on wifi: ask before downloading
                    val task = RequestDownloadCallback(episodeData, series, refresh)
                    val builder = ConfirmDialog.Builder()
                    builder.setMessageRes(R.string.download_continue)
                    builder.setConfirmTextRes(R.string.continue_download)
                    builder.setCancelTextRes(R.string.pause_download)
                    builder.onConfirm = task
                    builder.build().show(helper.activity.supportFragmentManager, "wifi_confirm")
                }
                return true
            }
        }
        return false
    }
}
