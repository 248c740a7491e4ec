/*
 * Handles a bridge URI by its host: it reports login state, fetches a remote session code, starts
 * the VIP purchase, or opens a url query parameter in an outer or inner browser. Hosts not listed
 * here do nothing and leave the callback unanswered. Session-code requests run on an IO-context
 * scope through requestSessionCode, which replies through the fragment's lifecycle scope.
 */
package com.selrevik.video.fragment

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.concurrent.AppCoroutineContexts
import app.scope.GeneralUtils
import app.json.GsonHolder
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.selrevik.video.BrowserUtils
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.SessionCodeResponse
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.launch

internal suspend fun bridgeUri(
    fragment: WebViewFragment,
    uri: Uri,
    callback: OnBridgeCallback?,
) {
    // For isAndroidLogin, compareTo(false) turns the login flag into "1" when logged in and "0"
    // otherwise.
    when (uri.host) {
        "isAndroidLogin" -> callback?.onCallBack(SessionPref.isLoggedIn().compareTo(false).toString())

        "getRemoteSessionCode" -> {
            // A logged-out user gets an empty SessionCodeResponse and no request is made.
            if (!SessionPref.isLoggedIn()) {
                callback?.onCallBack(GsonHolder.gson.toJson(SessionCodeResponse()))
                return
            }

            val deviceCode = uri.getQueryParameter("device_code")
            val marketId = uri.getQueryParameter("market_id")
            // The job is null when device_code or market_id is missing, so the check below still
            // answers the caller with an empty response.
            val job = deviceCode?.let { code ->
                marketId?.let { market ->
                    GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
                        requestSessionCode(code, market, fragment, callback)
                    }
                }
            }

            if (null == job) {
                callback?.onCallBack(GsonHolder.gson.toJson(SessionCodeResponse()))
            }
        }

        "buyVip" -> {
            // launchWhenCreated holds the purchase until the fragment is at least CREATED.
            fragment.lifecycleScope.launchWhenCreated {
                fragment.buyVipFromBridge()
            }
        }

        "openOuterBrowser" -> {
            uri.getQueryParameter("url")?.also { url ->
                fragment.activity?.also { BrowserUtils.openUrl(it, url) }
            }
        }

        "openInnerBrowser" -> {
            uri.getQueryParameter("url")?.also { url ->
                fragment.activity?.also { activity ->
                    WebViewActivity.start(activity, url, null, true, 52)
                }
            }
        }
    }
}
