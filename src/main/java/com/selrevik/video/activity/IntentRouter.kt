/*
 * Handles the extras of a launching intent in priority order, and the first branch that applies
 * returns.
 */
package com.selrevik.video.activity

import android.content.ComponentName
import android.content.Intent
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.olcs.R
import com.selrevik.video.util.AdStatsReporter
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

class IntentRouter(
    private val intent: Intent?,
    private val activity: MainActivity,
) {
    suspend fun route() {
        if (intent == null) {
            return
        }

        val component = intent.getParcelableExtra<ComponentName>("extra_component")
        // Only this app's own components are started from the extras.
        if (component != null && component.packageName == activity.packageName) {
            val bundle = intent.getBundleExtra("extra_bundle")
            if (bundle != null) {
                Intent().apply {
                    setComponent(component)
                    putExtras(bundle)
                }.let(activity::startActivity)
                return
            }
        }

        val actionId = intent.getIntExtra("action_id", 0)
        // Once the action id matches, the method returns even when the bundle or series id is
        // missing, so the ad branch never runs for that intent.
        if (actionId > 0 && actionId == R.id.action_global_epDownload) {
            val bundle = intent.getBundleExtra("extra_bundle")
            if (bundle != null) {
                val seriesId = bundle.getString("seriesIdCode")
                if (seriesId != null) {
                    activity.redirectToDownload(0, seriesId)
                }
            }
            return
        }

        val ad = intent.getParcelableExtra<Ad>("ad_item")
        if (ad != null) {
            val adId = ad.id.toString()
            if (adId.isNotEmpty()) {
                // The report runs in a new scope on the IO context, so it is not cancelled
                // together with this route call or the activity.
                GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
                    AdStatsReporter("", "1", adId, "1").report(this)
                }
            }

            WebViewActivity.Launcher.start(
                activity, ad.jumpUrl ?: "", htmlTitle = true
            )
        }

    }
}
