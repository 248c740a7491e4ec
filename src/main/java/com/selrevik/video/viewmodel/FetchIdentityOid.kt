/*
 * Asks loadIdentityOid for an identity oid on the IO context and wraps the reply in a Resource. On
 * success with a non-empty oid, it caches the oid in GlobalConfigManager.prefs under "identity"
 * and posts it to oidLiveData. In every other case oidLiveData gets null: a null reply, an
 * unsuccessful reply, an empty oid or a thrown error. Observers therefore get null rather than no
 * update.
 */
package com.selrevik.video.viewmodel

import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.netapi.response.IdentityResponse
import com.selrevik.video.util.GlobalConfigManager
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

suspend fun SplashViewModel.fetchIdentityOid() {
    try {
        val response = withContext(AppCoroutineContexts.ioContext) { loadIdentityOid() }
        Log.i("SplashViewModel", "Get oid response : $response.")

        // A null reply becomes failure code 0. An unsuccessful reply keeps its own code, so code 5
        // with a null msg becomes ApiFailureResponse(5, "Empty response.").
        val c: Resource<IdentityResponse> = response?.run {
            if (isSucceed) ApiSuccessResponse(this)
            else ApiFailureResponse(code, msg ?: "Empty response.")
        } ?: ApiFailureResponse(0, "Empty response.")

        if (c is ApiSuccessResponse && StringUtils.isNotEmpty(c.body.oid)) {
            // Cache oid to local.
            GlobalConfigManager.prefs.putString("identity", c.body.oid!!)
            // Notify success.
            oidLiveData.value = c.body.oid
        } else {
            oidLiveData.value = null
        }
    } catch (t: Throwable) {
        Log.printErrStackTrace("SplashViewModel", t, "Get oid failed.")
        oidLiveData.value = null
    }
}
