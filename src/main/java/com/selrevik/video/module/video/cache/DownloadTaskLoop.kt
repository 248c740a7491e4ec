/*
 * Runs an endless worker loop that takes tasks from the downloader's queue, with at most three
 * downloads in flight. When there is nothing to take or the cap is reached, it blocks on the
 * shared lock's condition. Each task it takes either has its play info fetched first or goes
 * straight to SeriesDownloader.startDownload.
 */
package com.selrevik.video.module.video.cache

import app.concurrent.AppCoroutineContexts
import kotlin.concurrent.withLock
import kotlinx.coroutines.runBlocking

class DownloadTaskLoop(private val downloader: SeriesDownloader) {
    operator fun invoke() {
        while (true) {
            if (downloader.taskQueue.isEmpty()
                || downloader.pendingEpisodes.size >= 3
            ) {
                // Queue empty or too many running downloads: wait until signalled.
                downloader.lock.withLock {
                    // The check is repeated while holding the lock so that a change made between
                    // the unlocked check and await is seen, as long as whoever signals also holds
                    // the lock.
                    if (downloader.taskQueue.isEmpty()
                        || downloader.pendingEpisodes.size >= 3
                    ) {
                        downloader.queueCondition.await()
                    }
                }
            } else {
                val epTaskInfo = downloader.taskQueue.pollFirst()!!
                if (epTaskInfo.requestEpInfo || epTaskInfo.episode.playUrl.isNullOrEmpty()) {
                    // The loop thread blocks here until PlayInfoFetcher finishes on the IO
                    // context, so no other task starts in the meantime.
                    runBlocking(AppCoroutineContexts.ioContext) {
                        PlayInfoFetcher(epTaskInfo, downloader).run()
                    }
                } else {
                    SeriesDownloader.startDownload(downloader, epTaskInfo.episode, epTaskInfo.series)
                }
            }
        }
    }
}
