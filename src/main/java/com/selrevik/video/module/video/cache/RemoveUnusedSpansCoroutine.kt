/*
 * Removes from the download cache every key that can't be reached from the recorded episodes. For
 * each episode it keeps the episode URL's key and parses each cached span as an HLS playlist. From
 * those playlists it keeps the keys of the media segments and their init segments, following
 * multivariant playlists one level down into their cached video variant playlists. It then removes
 * all spans under any other key and refreshes the downloader's stats if anything was removed. A
 * span that fails to parse is logged and skipped, so the segment keys it would have given are not
 * kept and those segments are removed.
 */
package com.selrevik.video.module.video.cache

import android.net.Uri
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.DataSpec
import com.selrevik.video.util.video.ExoCacheKeyFactory
import com.selrevik.video.util.video.ExoComponentProvider
import com.tencent.mars.xlog.Log
import java.io.FileInputStream
import app.config.AppConfig

class RemoveUnusedSpansCoroutine(private val downloader: SeriesDownloader) {
    fun run() {
        val cache = ExoComponentProvider.getDownloadCache(AppConfig.context) ?: return
        // Every key collected in this list survives the removal pass below; duplicates may be
        // added and do no harm to the contains checks.
        val usefulCache = arrayListOf<String>()
        SeriesRecorder.instance.getAllEpisodes().forEach { episode ->
            val key = ExoComponentProvider.buildCacheKey(episode.playUrl)
            usefulCache.add(key)
            val cacheSpans = cache.getCachedSpans(key)
            cacheSpans.forEach {
                if (it.isCached) {
                    try {
                        // The episode URL is the base URI for parsing, so relative segment URIs in
                        // the playlist resolve against it.
                        val playlist = FileInputStream(it.file).use { stream ->
                            HlsPlaylistParser().parse(
                                Uri.parse(episode.playUrl.orEmpty()),
                                stream
                            )
                        }
                        if (playlist is HlsMediaPlaylist) {
                            keepSegmentKeys(playlist, usefulCache)
                        } else if (playlist is HlsMultivariantPlaylist) {
                            // The variant playlist keys are kept, and each cached variant media
                            // playlist is parsed so that its segments are kept too.
                            playlist.videos.forEach { v ->
                                val url = v.url
                                // A variant with a null or empty URL is skipped, so none of its
                                // spans or segments are kept.
                                if (url != null && url.toString().isNotEmpty()) {
                                    val variantKey = ExoComponentProvider.buildCacheKey(
                                        url.toString()
                                    )
                                    usefulCache.add(variantKey)
                                    cache.getCachedSpans(variantKey).forEach { s ->
                                        if (s.isCached) {
                                            try {
                                                val media = FileInputStream(s.file).use { stream ->
                                                    HlsPlaylistParser().parse(url, stream)
                                                }
                                                if (media is HlsMediaPlaylist) keepSegmentKeys(media, usefulCache)
                                            } catch (e: Throwable) {
                                                Log.e(TAG, "parse hls variant playlist failed.", e)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        Log.e(TAG, "parse hls manifest failed.", e)
                    }
                }
            }
        }
        var removed = false
        // This pass only removes; keys found in usefulCache are left as they are.
        cache.keys.forEach { key ->
            if (!usefulCache.contains(key)) {
                val cacheSpans = cache.getCachedSpans(key)
                cacheSpans.forEach {
                    Log.i(TAG, "remove span : $key")
                    removed = true
                    cache.removeSpan(it)
                }
            }
        }
        if (removed) {
            downloader.refreshStats()
        }
    }

    /** Keeps the cache keys of [playlist]'s segments and their init segments. */
    private fun keepSegmentKeys(playlist: HlsMediaPlaylist, usefulCache: MutableList<String>) {
        val array = arrayListOf<DataSpec>()
        val set = hashSetOf<Uri>()
        var lastInitSegment: HlsMediaPlaylist.Segment? = null
        playlist.segments.forEach { segment ->
            val initSegment = segment.initializationSegment
            // Consecutive segments that share the same init segment add its request only once; an
            // init segment that comes back after a different one is added again.
            if (initSegment != null && initSegment != lastInitSegment) {
                lastInitSegment = initSegment
                // The same set and list are passed to every call, so the requests gather in array
                // across all segments.
                SeriesDownloader.addSegmentRequests(
                    playlist,
                    initSegment,
                    set,
                    array
                )
            }
            SeriesDownloader.addSegmentRequests(playlist, segment, set, array)
        }
        // Each collected request becomes a key through ExoCacheKeyFactory; a segment is kept only
        // if this key equals the key it is stored under in the cache.
        array.forEach { spec ->
            usefulCache.add(
                ExoCacheKeyFactory.get().buildCacheKey(spec)
            )
        }
    }

    companion object {
        private const val TAG = "RemoveUnusedSpans"
    }
}
