/*
 * Brings the popup-ad image cache directory into line with a given ad list and collects the ads
 * ready to show. It deletes cached files whose name is not the MD5 of any ad's mediaUrl. Then for
 * each ad it either reads the cached image's size and adds the ad to GlobalConfigManager.popupAds,
 * or starts a download. A shared flag goes to every download callback; if it is still true after
 * the loop, the list is saved as JSON under popup_ad and loadingState is set to true.
 */
package com.selrevik.video.util

import android.graphics.BitmapFactory
import com.selrevik.framework.util.FileUtils
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.http.ApiClient
import app.config.CachePaths
import app.cache.CommonUtils
import app.json.GsonHolder
import app.json.JsonUtils
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

class PopupAdCacheSyncer(private val ads: List<Ad>) {

    fun sync() {
        val cachePath = CachePaths.adsPopupDir
        try {
            // A failure to create the directory is only printed; the listing below runs against
            // whatever exists.
            FileUtils.ensureDir(File(cachePath))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // 清除失效广告图
        File(cachePath).listFiles().filterNot {
            ads.any { ad ->
                it.name == CommonUtils.md5(ad.mediaUrl)
            }
        }.forEach { FileUtils.deleteFile(it) }

        // 同步广告图；该标记同时交给下载回调
        val isAllDone = Ref.BooleanRef()
        isAllDone.element = true
        ads.forEach { ad ->
            val cache = File(cachePath).listFiles().find {
                it.name == CommonUtils.md5(ad.mediaUrl)
            }

            cache?.let {
                val options: BitmapFactory.Options = BitmapFactory.Options().apply {
                    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels;
                    // if decoding fails both are -1.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(it.absolutePath, options)
                ad.imgWidth = options.outWidth
                ad.imgHeight = options.outHeight
                GlobalConfigManager.popupAds.add(ad)
            }

            val downloadAd = if (cache == null) ad else null

            downloadAd?.let {
                ApiClient.serviceLazy.value.let { downloder ->
                    downloder.cancel(it.mediaUrl)
                    downloder.download(it.mediaUrl, AdDownloadCallback(cachePath, it,ad,isAllDone))
                }
            }
        }

        // Checked once at the end of sync; the download callbacks hold the same BooleanRef and can
        // change it.
        if (isAllDone.element) {
            GlobalConfigManager.prefs.putString(
                "popup_ad",
                JsonUtils.toJson(ads, GsonHolder.gson)
            )
            GlobalConfigManager.loadingState.value = true
        }
    }
}
