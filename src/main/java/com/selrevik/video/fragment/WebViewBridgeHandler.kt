/*
 * Receives bridge messages and accepts only those that parse as URIs with the scheme "selrevik"
 * and a non-empty host, passing them to bridgeUri on the fragment's lifecycle scope. Empty or
 * malformed data is only logged, and the callback is never invoked.
 */
package com.selrevik.video.fragment

import android.net.Uri
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.selrevik.framework.util.StringUtils
import com.tencent.mars.xlog.Log
import androidx.lifecycle.lifecycleScope

internal class WebViewBridgeHandler(
    private val fragment: WebViewFragment,
) : BridgeHandler {

    override fun handler(data: String?, callback: OnBridgeCallback?) {
        if (!StringUtils.isEmpty(data)) {
            val uri = runCatching { Uri.parse(data) }.getOrNull()?.takeIf {
                it.scheme == "selrevik" && StringUtils.isNotEmpty(it.host)
            }

            if (null != uri) {
                fragment.lifecycleScope.launchWhenCreated {
                    bridgeUri(fragment, uri, callback)
                }
            } else {
                Log.w(fragment.javaClass.simpleName, "Invalid data format : $data")
            }
        } else {
            Log.w(fragment.javaClass.simpleName, "callAndroid data is NULL")
        }
    }
}
