/*
 * Handles a tap on a recommended ad: it launches a click-stats report on an IO context, then opens
 * the ad's jump URL in WebViewActivity.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.util.AdStatsReporter
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

internal class RecommendAdClickListener(private val fragment: RecommendListFragment) : (Ad) -> Unit {
    override fun invoke(ad: Ad) {
        val idStr = ad.id.toString()
        if (idStr.isNotEmpty()) {
            // The ad id goes in the reporter's third argument; the exposure logger passes it
            // first.
            GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch { AdStatsReporter("", "1", idStr, "1").report(this) }
        }
        // A null jump URL is passed on as an empty string.
        WebViewActivity.start(fragment.requireContext(), ad.jumpUrl ?: "")
    }
}
