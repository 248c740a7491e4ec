/*
 * Sends the picture selector's preview request to a custom preview fragment, and also offers a
 * data source hook, inert frame-cache methods and tag-gated logging helpers. onPreview packs the
 * album and selection details into a PsPreviewFragment and injects it into the host activity under
 * the selector's preview tag. The logging helpers all go through canLog, which always passes INFO
 * and above and leaves lower levels to Log.isLoggable.
 */
package preview

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.google.android.gms.internal.measurement.ha_2
import com.luck.picture.lib.PictureSelectorPreviewFragment
import com.luck.picture.lib.basic.FragmentInjectManager
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener
import com.selrevik.video.module.ps.PsPreviewFragment
import java.util.ArrayList
import java.util.LinkedHashMap

class PreviewInterceptor : OnPreviewInterceptListener,
    PreviewDataSource {

    override fun onPreview(
        context: Context, position: Int, previewPosition: Int, totalSize: Int,
        bucketId: Long, albumName: String, isAlbum: Boolean, selectedData: ArrayList<LocalMedia>,
        isMainSelectorSwitch: Boolean
    ) {
        val previewFragment = PsPreviewFragment()
        previewFragment.arguments = Bundle()
        previewFragment.setInternalPreviewData(
            isMainSelectorSwitch,

            albumName,
            isAlbum,
            position,
            previewPosition,
            totalSize,
            bucketId,
            selectedData
        )

        // The context is cast to FragmentActivity, so a context that is not an activity throws
        // ClassCastException before any fragment is injected.
        FragmentInjectManager.injectFragment(
            context as FragmentActivity,
            PictureSelectorPreviewFragment.TAG,
            previewFragment
        )
    }

    override fun get(): Any? {
        // Reading the list makes sure its holder class is initialized first.
        PreviewConfig.items
        return ha_2.b.b().b()
    }

    /**
     * No frames are held: each frame lookup returns null, contains and isReady return false, and
     * onFramesPrepared reports true.
     */
    fun lastFrame(): CloseableReference<Bitmap>? {
        return null
    }

    fun onFramePrepared(index: Int, bitmapReference: CloseableReference<Bitmap>) {

    }

    fun getFrame(index: Int): CloseableReference<Bitmap>? {
        return null
    }

    fun firstFrame(): CloseableReference<Bitmap>? {
        return null
    }

    fun contains(index: Int): Boolean {
        return false
    }

    fun isReady(): Boolean {
        return false
    }

    fun onFrameRendered(index: Int, bitmapReference: CloseableReference<Bitmap>) {

    }

    fun onFramesPrepared(frameBitmaps: LinkedHashMap<*, *>): Boolean {
        return true
    }

    fun clear() {

    }

    // Levels from INFO (4) upwards are always logged.
    fun canLog(level: Int): Boolean {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun debug(message: String?) {
        // Level 3 (DEBUG) is below INFO, so this logs only when isLoggable allows it for the tag.
        if (canLog(3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun verbose(message: String?) {
        // Level 2 (VERBOSE) is gated the same way.
        if (canLog(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun warn(message: String?, e: Exception?) {
        // Level 5 (WARN) always passes canLog, so warnings are logged whatever isLoggable says; e
        // may be null.
        if (canLog(5)) {
            Log.w("FirebaseCrashlytics", message, e)
        }
    }

    companion object {
        /**
         * These are two distinct instances, but the class has no fields, so they behave the same.
         */
        @JvmField
        val INSTANCE = PreviewInterceptor()

        @JvmField
        val ALT_INSTANCE = PreviewInterceptor()
    }
}
