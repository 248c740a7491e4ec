/*
 * Turns a megabyte budget into byte limits and builds a Fresco counting LRU cache of FrameCache
 * values keyed by string; the size fields are initialized before the cache, which receives this
 * config.
 */
package app.cache

import com.facebook.imagepipeline.cache.LruCountingMemoryCache

class CacheConfig(maxMemoryMB: Int) {
    val maxBytes = maxMemoryMB * 1024 * 1024
    val trimRatio = if (maxMemoryMB < 90) 0.15f else 0.30f
    val trimBytes = (maxBytes * 0.1).toInt()
    val cache: LruCountingMemoryCache<String, FrameCache> = LruCountingMemoryCache(
        FrameSizeDescriptor(),
        FrameTrimStrategy(),
        CacheParamsSupplier(this),
        null,
        false,
        false,
    )

    companion object {
        @JvmField
        var instance: CacheConfig? = null
    }
}
