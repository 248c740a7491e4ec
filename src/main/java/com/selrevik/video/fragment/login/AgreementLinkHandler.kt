/*
 * Maps a link index to the terms-of-service or privacy page and opens that url in WebViewActivity,
 * titled with the matching agreement or privacy text and started from the dialog's context.
 */
package com.selrevik.video.fragment.login

import com.selrevik.video.activity.WebViewActivity
import android.app.Dialog

class AgreementLinkHandler(
    private val agreement: String,
    private val privacy: String,
    private val dialog: Dialog
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val title: String?
        val url = when (index) {
            0 -> {
                title = agreement
                "https://static.video.example/html/terms-of-service.html"
            }

            1 -> {
                title = privacy
                "https://static.video.example/html/privacy-policy.html"
            }

            else -> {
                title = ""
                ""
            }
        }
        // Indexes other than 0 and 1 give an empty url, so a tap on them opens nothing.
        if (url.isEmpty().not()) {
            WebViewActivity.start(dialog.context, url, title)
        }
    }
}
