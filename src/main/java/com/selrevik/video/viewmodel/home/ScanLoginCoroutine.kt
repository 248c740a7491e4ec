/*
 * Sends a scan-login confirmation on the IO context and sets one Resource on the given LiveData.
 * That Resource is a success, a failure carrying the server code and message, or an error when the
 * call throws.
 */
package com.selrevik.video.viewmodel.home

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.repo.LoginRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

class ScanLoginCoroutine(
    private val result: MutableLiveData<Resource<BaseResponse?>>,
    private val codeId: String,
    private val marketId: String,
    private val deviceId: String?
) {
    suspend fun execute() {
        try {
            val response = withContext(AppCoroutineContexts.ioContext) {
                LoginRepository.api.scanLogin(codeId, marketId, deviceId)
            }

            Log.i("HomeViewModel", "Scan login response : $response")

            // This runs after withContext returns, so it is on the caller's context; a null
            // response becomes ApiFailureResponse(0, "Empty response.").
            result.value = if (response?.isSucceed == true) {
                ApiSuccessResponse(response)
            } else {
                ApiFailureResponse(response?.code ?: 0, response?.msg ?: "Empty response.")
            }
        } catch (e: Throwable) {
            // Catching Throwable also catches CancellationException, so a cancelled call sets an
            // error value too.
            result.value = ApiErrorResponse(e.message ?: "unkonwn error", e);
        }
    }
}
