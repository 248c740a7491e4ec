/*
 * Runs request on the IO context, then sets liveData back on the caller's context. value is set
 * directly, so the caller must run on the main thread.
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

/** Adds a show to the user's favourites, or takes it out; the result goes to liveData. */
internal suspend fun changeFavorite(
    liveData: MutableLiveData<Resource<Nothing>>,
    request: suspend () -> BaseResponse?
) {
    try {
        val response = withContext(AppCoroutineContexts.ioContext) { request() }
        // A null response, or one that did not succeed, becomes a failure. A null response gives
        // code 0 and "Empty response."
        liveData.value =
            if (response != null && response.isSucceed) ApiSuccessResponse(response)
            else ApiFailureResponse(response?.code ?: 0, response?.msg ?: "Empty response.")
    } catch (e: Throwable) {
        // Any throwable, cancellation included, becomes an ApiErrorResponse. A null message
        // becomes "unknown error".
        liveData.value = ApiErrorResponse(e.message ?: "unknown error", e)
    }
}
