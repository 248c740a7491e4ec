/*
 * Forwards showIdCodes to loadShowIdCodesFromRepo on the IO context, then sets liveData directly
 * in the caller's context, so the caller must be on the main thread. A succeeding reply becomes
 * ApiSuccessResponse and a failing one ApiFailureResponse, with code 0 for a null reply. Any
 * throwable becomes ApiErrorResponse.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.BaseResponse
import kotlinx.coroutines.withContext

internal suspend fun loadShowIdCodesLiveData(liveData: MutableLiveData<Resource<BaseResponse>>, showIdCodes: String) {
    try {
        val response = withContext(AppCoroutineContexts.ioContext) { loadShowIdCodesFromRepo(showIdCodes) }
        val c: Resource<BaseResponse> = response?.run {
            if (isSucceed) ApiSuccessResponse(this)
            else ApiFailureResponse(code, msg ?: "Empty response.")
        } ?: ApiFailureResponse(0, "Empty response.")

        liveData.value = c

    } catch (t: Throwable) {
        liveData.value = ApiErrorResponse(t.message ?: "unkonwn error", t)
    }
}
