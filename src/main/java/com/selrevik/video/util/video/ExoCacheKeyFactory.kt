package com.selrevik.video.util.video

import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

/**
 * Cache keys that leave out the host, so a file fetched again from another of the app's hosts
 * still finds what was cached for it.
 */
object ExoCacheKeyFactory {
    private val factory = CacheKeyFactory { dataSpec ->
        dataSpec.key ?: dataSpec.uri.let { uri -> uri.encodedPath + (uri.encodedQuery?.let { "?$it" } ?: "") }
    }

    fun get(): CacheKeyFactory = factory
}
