/*
 * Logs the last-crash send result at info level under the activity's tag.
 */
package com.selrevik.video.activity

import com.selrevik.video.BaseActivity
import com.tencent.mars.xlog.Log
import api.response.Resource

internal fun BaseActivity.logLastCrash(response: Resource<*>) {
    Log.i(logTag, "Send last crash : $response")
}
