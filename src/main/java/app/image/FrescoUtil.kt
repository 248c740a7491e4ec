/*
 * Builds Fresco image requests for a FrescoView from a URI or URL, with optional decode resizing,
 * box-blur postprocessing and rounded corners. Every loader funnels into loadUriWithOptions; the
 * URL variants go first through loadUrlWithOptions, which may append a size suffix to the URL. A
 * zero or negative value switches the matching option off.
 */
package app.image

import android.net.Uri
import androidx.annotation.DrawableRes
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.selrevik.video.ui.FrescoView
import com.tencent.mars.xlog.Log

fun FrescoView.loadUriWithOptions(
    u: Uri,
    width: Int,
    height: Int,
    maxBitmapSize: Float,
    tl: Float,
    tr: Float,
    br: Float,
    bl: Float,
    targetWidth: Int,
    targetHeight: Int
) {
    val imgRequest = ImageRequestBuilder.newBuilderWithSource(u)

    // Both sides must be positive; otherwise no ResizeOptions is set and the image decodes at its
    // own size.
    if (width > 0 && height > 0) {
        imgRequest.setResizeOptions(ResizeOptions(width, height, maxBitmapSize))
    }

    // Both values go straight into IterativeBoxBlurPostProcessor's constructor; a non-positive one
    // skips blurring.
    if (targetWidth > 0 && targetHeight > 0) {
        imgRequest.setPostprocessor(IterativeBoxBlurPostProcessor(targetWidth, targetHeight))
    }

    // Any positive radius replaces the whole hierarchy with a freshly built one, dropping settings
    // made on the old one; with all radii at zero the current hierarchy is kept.
    if (tl > 0 || tr > 0 || br > 0 || bl > 0) {
        val rp = RoundingParams()
        rp.setCornersRadii(tl, tr, br, bl)
        val holder = GenericDraweeHierarchyBuilder(context.resources)
        holder.setRoundingParams(rp)
        hierarchy = holder.build()
    }

    // Passing the old controller lets Fresco reuse it, and animated images start playing on their
    // own.
    controller = Fresco.newDraweeControllerBuilder()
        .setAutoPlayAnimations(true)
        .setImageRequest(imgRequest.build())
        .setOldController(controller)
        .build()
}

fun FrescoView.loadUrlWithOptions(
    url: String?,
    uriWidth: Int,
    uriHeight: Int,
    width: Int,
    height: Int,
    maxBitmapSize: Float,
    tl: Float,
    tr: Float,
    br: Float,
    bl: Float,
    targetWidth: Int,
    targetHeight: Int
) {
    // A null or empty URL only logs a warning and leaves the view as it was.
    url?.takeIf { it.isNotEmpty() }?.let {
        // add size suffix
        val u = if (uriWidth > 0 && uriHeight > 0) {
            // For example, uriWidth 300 and uriHeight 200 turn "a/b" into "a/b_300x200.jpg".
            Uri.parse("${it}_${uriWidth}x${uriHeight}.jpg")
        } else {
            // raw image if zero size.
            Uri.parse(it)
        }

        loadUriWithOptions(u, width, height, maxBitmapSize, tl, tr, br, bl, targetWidth, targetHeight)
    } ?: run {
        Log.w("FrescoUtil", "Load image url is empty.")
    }
}


fun FrescoView.loadUriRounded(u: Uri, size: Int) {
    // Square decode of size by size with a 20px radius on every corner, which swaps in a new
    // hierarchy.
    loadUriWithOptions(u, size, size, 2048f, 20f, 20f, 20f, 20f, 0, 0)
}

fun FrescoView.loadUriResized(
    u: Uri,
    width: Int = 0,
    height: Int = 0,
    maxBitmapSize: Float = 2048f,
    targetWidth: Int = 0,
    targetHeight: Int = 0
) {
    loadUriWithOptions(u, width, height, maxBitmapSize, 0f, 0f, 0f, 0f, targetWidth, targetHeight)
}

fun FrescoView.loadUrlBlurred(url: String?, resizeWidth: Int = 0, url2Height: Int = 0, maxBitmapSize: Float = 2048f) {
    // resizeWidth fills both URL suffix sides and url2Height both decode sides, with blur targets
    // of 0; for example, (url, 100, 400) requests url_100x100.jpg decoded to fit 400x400.
    loadUrlWithOptions(url, resizeWidth, resizeWidth, url2Height, url2Height, maxBitmapSize, 0f, 0f, 0f, 0f, 0, 0)
}

fun FrescoView.loadUrlResized(
    url: String?,
    uriWidth: Int = 0,
    uriHeight: Int = 0,
    width: Int = 0,
    height: Int = 0,
    maxBitmapSize: Float = 2048f
) {
    loadUrlWithOptions(url, uriWidth, uriHeight, width, height, maxBitmapSize, 0f, 0f, 0f, 0f, 0, 0)
}

fun FrescoView.loadResourceResized(@DrawableRes drawable: Int, width: Int, height: Int) {
    val u = Uri.Builder()
        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
        .path(drawable.toString())
        .build()
    // Only resizing happens; the 2048 bitmap cap and the absence of blur come from
    // loadUriResized's defaults.
    loadUriResized(u, width, height)
}

/** Rounds the view's corners (px), keeping the rest of its hierarchy. */
fun FrescoView.setCorner(tl: Number, tr: Number, br: Number, bl: Number) {
    hierarchy.roundingParams = RoundingParams.fromCornersRadii(tl.toFloat(), tr.toFloat(), br.toFloat(), bl.toFloat())
}
