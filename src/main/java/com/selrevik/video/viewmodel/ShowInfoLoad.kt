/*
 * Runs ShowInfoFetch on the IO context and reports the reply through the given LiveData as a
 * success, failure or error resource.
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

suspend fun ShowInfoLoad(
    liveData: MutableLiveData<Resource<BaseResponse>>,
    showIdCode: String
) {
    kotlin.runCatching {
        withContext(AppCoroutineContexts.ioContext) {
            // The result leaves the IO context before liveData.value is set, so setValue runs on
            // the caller's context.
            ShowInfoFetch(showIdCode)
        }
    }.mapCatching {
        val resource: Resource<BaseResponse> =
            if (it?.isSucceed == true) {
                // A null reply maps to a failure with code 0 and "Empty response.".
                ApiSuccessResponse(it)
            } else {
                ApiFailureResponse(it?.code ?: 0, it?.msg ?: "Empty response.")
            }
        liveData.value = resource
    }.onFailure {
        // Exceptions from the call or from setting the value end up here.
        liveData.value = ApiErrorResponse(it.message ?: "unkonwn error", it)
    }
}
