package app.cache

import android.graphics.Bitmap
import com.facebook.imageutils.BitmapUtil
import com.facebook.common.references.CloseableReference
import java.io.Closeable
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * A cache entry holding decoded frames and their estimated size in bytes.
 */
class FrameCache(frames: LinkedHashMap<Int, CloseableReference<Bitmap>>) : Closeable {
    // Thread-safe copy of the given frames
    val frames = ConcurrentHashMap<Int, CloseableReference<Bitmap>>(frames)
    /**
     * Summed once here, with invalid references counting as zero. Later changes to frames do not
     * update it.
     */
    val sizeBytes: Int =
        frames.values.sumOf { ref ->
            if (ref.isValid) BitmapUtil.getSizeInBytes(ref.get()) else 0
        }

    /**
     * Closes every reference before clearing, so a second close finds nothing left to release.
     */
    override fun close() {
        frames.values.forEach { it.close() }
        frames.clear()
    }
}
