package com.selrevik.video.activity.detail

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.module.video.cache.SeriesDownloader

/** Adds a batch of episodes to the downloads, then refreshes the caller. */
class DownloadCallback(
    private val episodes: ArrayList<Episode>,
    private val series: Series,
    private val refresh: () -> Unit
) : () -> Unit {
    override fun invoke() {
        SeriesDownloader.instance.addDownloads(episodes, series)
        refresh()
    }
}
