/*
 * Supplies Fresco with cache keys: bitmap keys combine the source URI string, resize, rotation and
 * decode options with the caller's object, postprocessed keys also carry the postprocessor's key
 * and class name, and encoded keys hold only the URI string. It also hands Gson a fresh empty
 * ArrayDeque on each construct call, returns a chained value as a preview data source, and offers
 * a static liveness check for the Activity behind a context.
 */
package app.cache

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey
import com.facebook.imagepipeline.cache.CacheKeyFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.gms.internal.measurement.ha_2
import com.google.gson.internal.ObjectConstructor
import preview.PreviewConfig
import preview.PreviewDataSource
import java.util.ArrayDeque

/**
 * Builds cache keys for image requests, constructs empty deques and supplies a measurement value.
 */
class RequestHelper :
    CacheKeyFactory,
    ObjectConstructor<Any>,
    PreviewDataSource {

    override fun get(): Any {
        val items = PreviewConfig.items
        // The chained call's result is returned as is, without the Int conversion the other data
        // source applies.
        return ha_2.b.b().v()
    }

    // Key that includes the postprocessor's cache key and class name, if any
    override fun getPostprocessedBitmapCacheKey(
        taskExecutor: ImageRequest,
        uri: Any?,
    ): BitmapMemoryCacheKey {
        var error: CacheKey? = null
        var ce: String? = null
        val error_ex = taskExecutor.postprocessor
        // Without a postprocessor both extra fields stay null, so the key carries the same fields
        // as the one getBitmapCacheKey builds for the same request and caller.
        if (error_ex != null) {
            error = error_ex.getPostprocessorCacheKey()
            // The runtime class name is used, so a subclass contributes its own name.
            ce = error_ex::class.java.name
        }
        val initialError =
            BitmapMemoryCacheKey(
                taskExecutor.sourceUri.toString(),
                taskExecutor.resizeOptions,
                taskExecutor.rotationOptions,
                taskExecutor.imageDecodeOptions,
                error,
                ce,
                uri,
            )

        return initialError
    }

    override fun getBitmapCacheKey(
        taskExecutor: ImageRequest,
        uri: Any?,
    ): BitmapMemoryCacheKey {
        val initialError =
            BitmapMemoryCacheKey(
                taskExecutor.sourceUri.toString(),
                taskExecutor.resizeOptions,
                taskExecutor.rotationOptions,
                taskExecutor.imageDecodeOptions,
                null,
                null,
                uri,
            )

        return initialError
    }

    override fun getEncodedCacheKey(
        request: ImageRequest,
        callerContext: Any?,
    ): SimpleCacheKey {
        val uri = request.sourceUri
        return getEncodedCacheKey(request, uri, callerContext)
    }

    /**
     * The request and caller context are ignored: two requests for the same URL with different
     * resize options map to one encoded key.
     */
    override fun getEncodedCacheKey(request: ImageRequest, url: Uri, callerContext: Any?): SimpleCacheKey {
        val urlString: String = url.toString()
        val uri = SimpleCacheKey(urlString)
        return uri
    }

    /**
     * A new deque is returned on each call, so objects built from separate calls never share
     * storage.
     */
    override fun construct(): Any {
        val allJobs: ArrayDeque<Any> = ArrayDeque()
        return allJobs
    }

    companion object {
        @JvmField
        var instance: RequestHelper? = null

        @JvmField
        val INSTANCE: RequestHelper = RequestHelper()

        // Validate whether Activity is alive
        @JvmStatic
        fun isActivityAlive(context: Context): Boolean {
            var activity: Activity? = null
            // Only one level of wrapping is unwrapped; a wrapper whose base is another wrapper, or
            // any context that is neither, counts as alive and returns true.
            if (context is Activity) {
                activity = context
            } else if (context is ContextWrapper) {
                activity = if (context.baseContext is Activity) {
                    context.baseContext as Activity
                } else {
                    return true
                }
            } else {
                return true
            }
            // An Activity found here counts as alive only if it is neither finishing nor
            // destroyed.
            return if (activity == null || activity.isFinishing ||
                activity.isDestroyed
            ) {
                false
            } else {
                true
            }
        }
    }
}
