/*
 * Stores a type code and two untyped values at construction and reads them back with casts that
 * fit each call. writeStreamTo treats first as an EncodedImage and second as a
 * CommentOptionsCancelAction, copying the image's input stream into os through that object's
 * byteStreams. invoke passes the two values and the listener to T when type is 1 and to o0 for
 * every other type.
 */
package app.cache

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.facebook.imagepipeline.image.EncodedImage
import java.io.IOException
import java.io.OutputStream

/**
 * Holds a task type and two captured values. Dispatches analytics events to listeners
 * and writes an encoded image's stream for the disk cache.
 */
class StreamEventHandler(
    type: Int,
    first: Any?,
    second: Any?,
) : ListenerSet.Event<Any> {
    val type: Int
    val first: Any?
    val second: Any?

    init {
        this.type = type
        this.first = first
        this.second = second
    }

    @Throws(IOException::class)
    fun writeStreamTo(os: OutputStream) {
        val activationTimestamp = first as EncodedImage?
        val cache = second as CommentOptionsCancelAction
        // A null first throws NullPointerException; a null stream becomes IllegalStateException
        // before any byte is copied.
        val stream = activationTimestamp!!.getInputStream()
            ?: throw IllegalStateException("Required value was null.")
        cache.byteStreams.copy(stream, os)
    }

    override fun invoke(t: Any) {
        when (this.type) {
            1 -> DefaultAnalyticsCollector
                .T(
                    first as AnalyticsListener.EventTime,
                    second as String,
                    t as AnalyticsListener,
                )

            else -> DefaultAnalyticsCollector
                .o0(
                    first as AnalyticsListener.EventTime,
                    second as Exception,
                    t as AnalyticsListener,
                )
        }
    }
}
