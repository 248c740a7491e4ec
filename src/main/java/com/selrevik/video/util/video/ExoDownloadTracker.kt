/*
 * Loads every download in the manager's index into a map keyed by request id, then registers a
 * manager listener that updates or removes entries and passes each event on to the registered
 * listeners. Listeners added later get only later events, not the downloads already loaded. If
 * reading the index throws, the error is logged and the map keeps whatever was read before the
 * failure.
 */
package com.selrevik.video.util.video

import android.content.Context
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DataSource
import com.tencent.mars.xlog.Log
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps every download of the manager by request id, read from its index at start and kept up to
 * date, and tells listeners of each change and removal.
 */
class ExoDownloadTracker(
    context: Context,
    httpDataSourceFactory: DataSource.Factory,
    downloadManager: DownloadManager
) {
    interface Listener {
        fun onDownloadsChanged(download: Download, finalException: Exception?)
        fun onDownloadsRemoved(download: Download)
    }

    val downloads = ConcurrentHashMap<String, Download>()
    /**
     * Adding the same listener twice keeps one copy. Each callback loops over a snapshot, so a
     * listener can be added during a callback.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()

    init {
        try {
            // use closes the cursor even when a read throws.
            downloadManager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    downloads[cursor.download.request.id] = cursor.download
                }
            }
        } catch (e: IOException) {
            Log.w("ExoDownloadTracker", "Failed to query downloads", e)
        }
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                // The map is updated before listeners run, so a listener that reads downloads sees
                // the new state.
                downloads[download.request.id] = download
                listeners.forEach { it.onDownloadsChanged(download, finalException) }
            }

            override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
                downloads.remove(download.request.id)
                listeners.forEach { it.onDownloadsRemoved(download) }
            }
        })
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }
}
