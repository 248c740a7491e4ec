package image

import app.image.ImageMemoryConfig
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams

/** Fresco's bitmap memory cache: up to [ImageMemoryConfig.maxMem] bytes, entries unbounded. */
class BitmapConfigSupplier : Supplier<MemoryCacheParams> {
    override fun get(): MemoryCacheParams = MemoryCacheParams(
        ImageMemoryConfig.maxMem,
        Int.MAX_VALUE,
        ImageMemoryConfig.maxMem,
        Int.MAX_VALUE,
        Int.MAX_VALUE
    )
}
