package image

import app.config.AppConfig
import com.facebook.common.internal.Supplier
import java.io.File

/** Base folder of Fresco's disk cache: the external cache when there is one, else the cache dir. */
class DiskCacheDirSupplier : Supplier<File> {
    override fun get(): File = AppConfig.context.externalCacheDir ?: AppConfig.context.cacheDir

    companion object {
        var instance: DiskCacheDirSupplier? = null
    }
}
