/*
 * Starts MainActivity's deferred load only when a global config response is present and reports
 * success.
 */
package com.selrevik.video.activity

import com.selrevik.video.bean.netapi.response.GlobalConfigResponse

internal fun handleGlobalConfig(
    activity: MainActivity,
    response: GlobalConfigResponse?,
) {
    if (response?.isSucceed() == true) {
        MainActivity.launchDeferredLoad(activity)
    }
}
