package app.cache

import com.facebook.common.internal.Supplier
import com.facebook.common.memory.MemoryTrimType
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.cache.ValueDescriptor
import java.util.concurrent.TimeUnit

/**
 * Limits of [CacheConfig.cache]: the whole budget, a trimRatio share of it for entries no longer
 * in use (at most 50 of them), and trimBytes for a single entry. Checked again every 5 s.
 */
class CacheParamsSupplier(private val config: CacheConfig) : Supplier<MemoryCacheParams> {
    override fun get(): MemoryCacheParams = MemoryCacheParams(
        config.maxBytes,
        Int.MAX_VALUE,
        (config.maxBytes * config.trimRatio).toInt(),
        50,
        config.trimBytes,
        TimeUnit.SECONDS.toMillis(5),
    )
}

/** An entry of [CacheConfig.cache] weighs the bytes of its frames. */
class FrameSizeDescriptor : ValueDescriptor<FrameCache> {
    override fun getSizeInBytes(value: FrameCache): Int = value.sizeBytes
}

/** Trims [CacheConfig.cache] by the ratio the system suggests for each trim type. */
class FrameTrimStrategy : MemoryCache.CacheTrimStrategy {
    override fun getTrimRatio(trimType: MemoryTrimType): Double = trimType.suggestedTrimRatio
}
