package com.selrevik.video.util.video

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * The ExoPlayer parts shared by playing and downloading: the database, the download cache in the
 * first download directory, the play cache and the HTTP source.
 */
object ExoComponentProvider {
    private const val PLAY_CACHE_BYTES = 200L * 1024 * 1024

    private var databaseProvider: DatabaseProvider? = null
    private var downloadDirectories: List<File> = emptyList()
    private var downloadCache: Cache? = null
    private var playCache: Cache? = null

    val httpDataSourceFactory: DefaultHttpDataSource.Factory by lazy {
        DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
    }

    @Synchronized
    fun setDatabaseProvider(provider: DatabaseProvider) {
        databaseProvider = provider
    }

    @Synchronized
    fun getDatabaseProvider(context: Context): DatabaseProvider =
        databaseProvider ?: StandaloneDatabaseProvider(context.applicationContext).also { databaseProvider = it }

    /** The first directory holds the download cache; the list is kept in the chosen order. */
    @Synchronized
    fun setDownloadDirectory(directories: List<File>) {
        downloadDirectories = directories
    }

    @Synchronized
    fun getDownloadDirectories(): List<File> = downloadDirectories

    /** Null until the download directories are set. */
    @Synchronized
    fun getDownloadCache(context: Context): Cache? {
        downloadCache?.let { return it }
        val directory = downloadDirectories.firstOrNull() ?: return null
        return SimpleCache(File(directory, "downloads"), NoOpCacheEvictor(), getDatabaseProvider(context))
            .also { downloadCache = it }
    }

    fun buildCacheKey(url: String?): String =
        ExoCacheKeyFactory.get().buildCacheKey(DataSpec(Uri.parse(url.orEmpty())))

    /** Drops what the player cached for [url]. */
    @Synchronized
    fun clearPlayCache(context: Context, url: String) {
        val cache = playCache ?: SimpleCache(
            File(context.cacheDir, "exo-play"), LeastRecentlyUsedCacheEvictor(PLAY_CACHE_BYTES), getDatabaseProvider(context)
        ).also { playCache = it }
        cache.removeResource(buildCacheKey(url))
    }
}
