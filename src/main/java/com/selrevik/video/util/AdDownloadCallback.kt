/*
 * Handles the result of one ad image download by writing the stream into cacheDir under the md5 of
 * sourceAd's media URL, then reading only the saved image's dimensions into updatedAd and adding
 * sourceAd to GlobalConfigManager.popupAds. The shared allSucceeded flag can be passed to several
 * callbacks: an error clears it and each write result is ANDed in, so one failure leaves it false.
 */
package com.selrevik.video.util

import android.graphics.BitmapFactory

import com.selrevik.video.bean.parcel.Ad
import com.tencent.mars.xlog.Log

import java.io.File
import java.io.InputStream

import app.cache.CommonUtils
import app.net.callback.DownloadCallback
import com.selrevik.framework.util.FileUtils2
import kotlin.jvm.internal.Ref

class AdDownloadCallback(
    val cacheDir: String,
    val sourceAd: Ad,
    val updatedAd: Ad,
    val allSucceeded: Ref.BooleanRef,
) : DownloadCallback {
    override fun onCancel() {
    }

    override fun onError(e: Exception?) {
        Log.printErrStackTrace(AdDownloadCallback::class.java.simpleName, e, "download update ad : {" + updatedAd.id + "}  image failed!")
        allSucceeded.element = false
    }

    override fun onStream(inputStream: InputStream) {
        val fileName = CommonUtils.md5(sourceAd.mediaUrl)
        val file = File(cacheDir, fileName)
        val result = FileUtils2.writeStream(file, inputStream)
        Log.i(AdDownloadCallback::class.java.simpleName, "download ad : {" + updatedAd.id + "} image result " + result)
        // ANDing rather than assigning keeps an earlier failure from being overwritten by a later
        // success, e.g. false && true stays false.
        allSucceeded.element = allSucceeded.element && result
        if (result) {
            val bitmapOptions = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight from the image header.
            bitmapOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, bitmapOptions)
            updatedAd.imgWidth = bitmapOptions.outWidth
            updatedAd.imgHeight = bitmapOptions.outHeight
            GlobalConfigManager.popupAds.add(sourceAd)
        }
    }
}
