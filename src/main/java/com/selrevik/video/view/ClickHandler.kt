/*
 * Dispatches clicks by an integer kind and casts its two untyped payloads to the types that kind
 * expects, so the payload order must match the kind or the cast throws. Kinds 0 and 1 forward the
 * second payload to a listener held by the first payload's adapter. Kind 2 sends a recommend cell
 * to the adapter's ad or item callback. Any other kind treats the payloads as an ad and its view,
 * reports the click on the IO context and opens the ad's link in a web page.
 */
package com.selrevik.video.view

import android.view.View
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.util.AdStatsReporter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter
import com.selrevik.video.wigets.AdView
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

class ClickHandler(
    val kind: Int,
    val primary: Any,
    val secondary: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            KIND_RESOLUTION_SELECT -> {
                (primary as ResolutionChoiceView.Adapter).listener?.onSelect(secondary as PlayInfo)
            }

            KIND_REPLY_ACTION -> {
                (primary as EpCommentDetailAdapter).replyActionListener?.invoke(secondary as EpComment)
            }

            KIND_ITEM_OR_AD -> {
                val cell = primary as RecommendBlockItemCell
                val adapter = secondary as RecommendResourceAdapter
                val commercial = cell.commercial
                // A cell with a commercial payload counts as an ad even if it also has a show; a
                // cell with neither does nothing.
                when {
                    commercial != null -> adapter.onAdClick?.invoke(commercial)
                    cell.show != null -> adapter.onItemClick?.invoke(cell)
                }
            }

            else -> {
                val ad = primary as Ad
                val adView = secondary as AdView
                val adId = ad.id.toString()
                // Reporting is skipped when the id's string form is empty; launch returns at once,
                // so opening the page below is not delayed by the report.
                if (adId.isNotEmpty()) {
                    GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
                        AdStatsReporter("", "1", adId, "1").report(this)
                    }
                }
                val jumpUrl = ad.jumpUrl
                // A null jump url is passed on as an empty string rather than skipping the page.
                WebViewActivity.start(adView.context, jumpUrl ?: "")
            }
        }
    }

    companion object {
        const val KIND_RESOLUTION_SELECT = 0
        const val KIND_REPLY_ACTION = 1
        const val KIND_ITEM_OR_AD = 2
    }
}
