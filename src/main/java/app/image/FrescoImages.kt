/*
 * Thin wrappers that load a drawable resource or a URL into a FrescoView, decoded to fit 960x540
 * with a 960 bitmap cap.
 */
package app.image

import android.net.Uri
import androidx.annotation.DrawableRes
import com.selrevik.video.ui.FrescoView

fun loadResource(draweeView: FrescoView, @DrawableRes resource: Int, size: Int) {
    val uri = Uri.Builder().scheme("res").path(resource.toString()).build()
    // Passes 1 and size as targetWidth and targetHeight, so a positive size adds the box-blur
    // postprocessor.
    draweeView.loadUriResized(uri, 960, 540, 960f, 1, size)
}

@Suppress("NOTHING_TO_INLINE")
inline fun loadUrl(draweeView: FrescoView, url: String) {
    draweeView.loadUrlResized(url, width = 960, height = 540, maxBitmapSize = 960f)
}
