/*
 * Fetches play info for a queued episode task. On success it copies the play type and URL of the
 * highest-resolution entry onto the task's episode and starts its download through
 * SeriesDownloader.startDownload. A failed request is logged and the task is dropped without a
 * retry; a null entity or missing play info also ends the task without any log.
 */
package com.selrevik.video.module.video.cache

import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.repo.FavoriteApiHolder
import com.tencent.mars.xlog.Log

class PlayInfoFetcher(private val task: SeriesDownloader.Task, private val downloader: SeriesDownloader) {
    suspend fun run() {
        val result: PlayInfoResponse
        try {
            val showIdCode = task.series.showIdCode
            val playIdCode = task.episode.playIdCode
            result = FavoriteApiHolder.api.getPlayInfo(
                showIdCode, playIdCode, 0
            )
        } catch (e: Exception) {
            Log.printErrStackTrace(TAG, e, "download get ep info failed.")
            return
        }
        val play = result.entity
        if (play != null) {
            val playInfo = PlayEntity.highestResolutionPlayInfo(play)
            if (playInfo != null) {
                // The episode object is changed in place, so the download started next reads the
                // fetched type and URL from it.
                task.episode.playType = playInfo.playType
                task.episode.playUrl = playInfo.playUrl
                SeriesDownloader.startDownload(downloader, task.episode, task.series)
            }
        }
    }

    companion object {
        private const val TAG = "PlayInfoFetcher"
    }
}
