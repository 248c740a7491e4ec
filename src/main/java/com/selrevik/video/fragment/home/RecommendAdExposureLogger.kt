/*
 * Records that a recommended ad was shown, only while the fragment's shouldRefresh() returns true.
 * It logs the ad under the fragment's tag and launches a stats report on an IO context.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.util.AdStatsReporter
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

internal class RecommendAdExposureLogger(private val fragment: RecommendListFragment) : (Ad) -> Unit {
    override fun invoke(ad: Ad) {
        if (fragment.shouldRefresh()) {
            Log.d(fragment.logTag, "recommend list show ad : $ad")
            val idStr = ad.id.toString()
            if (idStr.isNotEmpty()) {
                // Here the id is the reporter's first argument; the click listener passes it
                // third.
                GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch { AdStatsReporter(idStr, "1", "", "1").report(this) }
            }
        }
    }
}
