/*
 * Acts as a Fresco cache-stats tracker whose callbacks do nothing and as a preview data source,
 * and holds static helpers for ARGB color blending, MD5 hex digests and screen size. Two
 * singletons exist side by side: INSTANCE is created eagerly, while getInstance lazily fills the
 * separate mutable instance field, so they are different objects. The screen helpers depend on
 * Framework.contextGetter returning a Context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.WindowManager
import callbacks.Callback
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker
import com.facebook.imagepipeline.cache.MemoryCache
import com.google.android.gms.internal.measurement.ha_2
import framework.Framework
import preview.PreviewConfig
import preview.PreviewDataSource
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CommonUtils : ImageCacheStatsTracker, PreviewDataSource {
    // Cache statistics are not tracked; all events are ignored.
    override fun onBitmapCachePut(cacheKey: CacheKey) {}

    override fun get(): Any {
        val items = PreviewConfig.items
        // The chained call's result is narrowed with toInt and returned boxed as Any.
        return ha_2.b.b().s().toInt()
    }

    override fun onBitmapCacheHit(cacheKey: CacheKey) {}

    override fun onBitmapCacheMiss(cacheKey: CacheKey) {}

    override fun onMemoryCachePut(cacheKey: CacheKey) {}

    override fun onMemoryCacheHit(cacheKey: CacheKey) {}

    override fun onMemoryCacheMiss(cacheKey: CacheKey) {}

    override fun onStagingAreaHit(cacheKey: CacheKey) {}

    override fun onStagingAreaMiss(cacheKey: CacheKey) {}

    override fun onDiskCacheHit(cacheKey: CacheKey) {}

    override fun onDiskCacheMiss(cacheKey: CacheKey) {}

    override fun onDiskCacheGetFail(cacheKey: CacheKey) {}

    override fun onDiskCachePut(cacheKey: CacheKey) {}

    override fun registerBitmapMemoryCache(bitmapMemoryCache: MemoryCache<*, *>) {}

    override fun registerEncodedMemoryCache(encodedMemoryCache: MemoryCache<*, *>) {}

    companion object {
        @JvmField
        var instance: CommonUtils? = null

        @JvmField
        var hideWelcome: Boolean = false

        @JvmField
        var toolbarHeightWithMargins: Callback? = null

        /**
         * A distinct marker object; only its identity sets it apart from other values.
         */
        @JvmField
        val CONDITION_FALSE: Any = kotlinx.coroutines.internal.Symbol("CONDITION_FALSE")

        @JvmField
        val INSTANCE = CommonUtils()

        // Linearly interpolates each ARGB channel between the two colors.
        @JvmStatic
        fun getColor(value: Float, startValue: Int, nextValue: Int): Int {
            // Arithmetic shr carries the sign bit down, so the and 0xff mask is what keeps each
            // channel in 0..255 when alpha is above 127.
            val startA = (startValue shr 24) and 0xff
            val startR = (startValue shr 16) and 0xff
            val startG = (startValue shr 8) and 0xff
            val startB = startValue and 0xff

            val endA = (nextValue shr 24) and 0xff
            val endR = (nextValue shr 16) and 0xff
            val endG = (nextValue shr 8) and 0xff
            val endB = nextValue and 0xff

            // toInt truncates toward zero; at value 0 the result is startValue and at 1 it is
            // nextValue. Example: value 0.5 from 0xFF000000 to 0xFFFFFFFF keeps alpha 255 and
            // gives each color channel 0 + 127, so the result is 0xFF7F7F7F.
            return ((startA + (value * (endA - startA)).toInt()) shl 24) or
                ((startR + (value * (endR - startR)).toInt()) shl 16) or
                ((startG + (value * (endG - startG)).toInt()) shl 8) or
                (startB + (value * (endB - startB)).toInt())
        }

        /**
         * Synchronized on the companion so concurrent first calls create only one lazy instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): CommonUtils {
            if (instance == null) {
                instance = CommonUtils()
            }
            return instance!!
        }

        @JvmStatic
        fun md5(input: String?): String? {
            if (input == null) return null

            // Bytes use the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            val key = input.toByteArray(Charset.defaultCharset())
            if (key == null) {
                return null
            }
            val digest: MessageDigest
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                Log.e("MD5Utils", "get file md5 failed", e)
                return null
            }
            digest.update(key)
            val byteArray = digest.digest()
            val md5Str =
                if (byteArray == null) {
                    null
                } else {
                    // Two hex characters per byte: MD5's 16 bytes give a 32-character lowercase
                    // string.
                    val md5StrBuff = StringBuilder(byteArray.size shl 1)
                    for (b: Byte in byteArray) {
                        // Masking with 0xFF turns a signed byte into 0..255, e.g. byte -1 gives
                        // "ff" instead of "ffffffff".
                        var hex = Integer.toHexString(b.toInt() and 0xFF)
                        // Pads single digits so every byte takes two characters, e.g. 10 becomes
                        // "0a".
                        hex = if (hex.length == 1) "0$hex" else hex
                        md5StrBuff.append(hex)
                    }
                    md5StrBuff.toString()
                }

            digest.reset()
            return md5Str
        }

        @JvmStatic
        fun getScreenSize(): Point {
            // Throws ClassCastException if the getter returns something that is not a Context.
            val context = Framework.contextGetter.invoke() as Context
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            // getRealSize reports the full display size in pixels, including the areas taken by
            // system bars.
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(size)
            return size
        }

        /**
         * Each call queries the display again; call getScreenSize once when both dimensions are
         * needed.
         */
        @JvmStatic
        fun getScreenWidth(): Int = getScreenSize().x

        @JvmStatic
        fun getScreenHeight(): Int = getScreenSize().y
    }
}
