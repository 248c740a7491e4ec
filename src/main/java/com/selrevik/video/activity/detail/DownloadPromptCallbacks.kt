package com.selrevik.video.activity.detail

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.module.video.cache.SeriesDownloader

/** Adds the episode to the downloads, then refreshes the caller's rows. */
class RequestDownloadCallback(
    private val episode: Episode,
    private val series: Series,
    private val refresh: (Boolean, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        SeriesDownloader.instance.addDownload(episode, series)
        refresh(true, true)
    }
}

/** Cancels the running download, deleting what was downloaded. */
class CancelDownloadCallback(
    private val episode: Episode,
    private val refresh: (Boolean, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        SeriesDownloader.instance.removeDownload(episode)
        SeriesDownloader.instance.refreshStats()
        refresh(true, true)
    }
}

/** The dialog's pause button: pauses the running download. */
class RemoveDownloadCallback(
    private val episode: Episode,
    private val series: Series,
    private val refresh: (Boolean, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        SeriesDownloader.instance.pauseDownload(episode, series)
        SeriesDownloader.instance.refreshStats()
        refresh(true, true)
    }
}

/** Deletes a finished or stopped download with its files: the same work as [CancelDownloadCallback]. */
typealias RemoveRecordCallback = CancelDownloadCallback
