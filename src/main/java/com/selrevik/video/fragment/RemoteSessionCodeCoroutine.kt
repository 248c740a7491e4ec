/*
 * Requests a session code for a device and market from the login API and answers the bridge
 * callback as JSON. It sends the server response on success and an empty SessionCodeResponse on
 * other failures. Each reply is posted through the fragment's lifecycle scope, so it waits until
 * the fragment is at least created.
 */
package com.selrevik.video.fragment

import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.selrevik.video.bean.parcel.SessionCodeResponse
import com.selrevik.video.repo.LoginRepository
import com.tencent.mars.xlog.Log
import androidx.lifecycle.lifecycleScope
import app.json.GsonHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches a remote session code for the given device and market and forwards it
 * to the bridge [callback] as JSON.
 */
internal suspend fun CoroutineScope.requestSessionCode(
    deviceCode: String,
    marketId: String,
    fragment: WebViewFragment,
    callback: OnBridgeCallback?,
) {
    runCatching { LoginRepository.api.createSessionFromQrcode(marketId, deviceCode) }
        .onSuccess { response ->
            fragment.lifecycleScope.launchWhenCreated {
                sendSessionCode(callback, response)
            }
        }
        .onFailure { ex ->
            if (ex is CancellationException) throw ex
            // Just above, a CancellationException is rethrown so cancellation propagates instead
            // of being reported as a failed request. javaClass here is the receiving
            // CoroutineScope's class.
            Log.printErrStackTrace(javaClass.simpleName, ex, "Get session code failed.")
            fragment.lifecycleScope.launchWhenCreated {
                sendSessionCode(callback, SessionCodeResponse())
            }
        }
}

private fun sendSessionCode(callback: OnBridgeCallback?, response: SessionCodeResponse) {
    // With a null callback the reply is dropped.
    callback?.onCallBack(GsonHolder.gson.toJson(response))
}
