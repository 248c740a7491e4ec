/*
 * Type 0 ignores first and reads second, third and fourth as the disk writer, the cache key and
 * the encoded image; every other type forwards all four values to EventDispatcher.e. The casts
 * throw ClassCastException if the values do not fit the type.
 */
package app.cache

import com.facebook.cache.common.CacheKey
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.facebook.imagepipeline.image.EncodedImage

/**
 * Runs one of two deferred tasks selected by [type]: a disk cache write followed by
 * releasing the image, or dispatching a media load event.
 */
class TaskRunnable(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val download = second as CommentOptionsCancelAction
                val bitmap = third as CacheKey
                val cached = fourth as EncodedImage?
                try {
                    download.writeToDiskCache(bitmap, cached)
                } finally {
                    // Runs even if the write throws: the staging entry for this key and image is
                    // removed first, then the image is closed.
                    download.stagingArea.remove(bitmap, cached!!)
                    EncodedImage.closeSafely(cached)
                }
            }

            else -> {
                MediaSourceEventListener.EventDispatcher.e(
                    first as MediaSourceEventListener.EventDispatcher,
                    second as MediaSourceEventListener,
                    third as LoadEventInfo,
                    fourth as MediaLoadData,
                )
            }
        }
    }
}
