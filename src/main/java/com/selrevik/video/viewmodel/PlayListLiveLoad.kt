/*
 * Loads a play list on the IO context and publishes the outcome into the given LiveData as a
 * success, failure or error resource.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.PlayListResponse
import kotlinx.coroutines.withContext

suspend fun PlayListLiveLoad(
    liveData: MutableLiveData<Resource<PlayListResponse>>,
    showIdCode: String,
    langId: Int,
    sourceId: Int,
    resolution: String
) {
    kotlin.runCatching {
        // Only the fetch runs on the IO context; liveData.value is set after this returns, on the
        // caller's context, which setValue requires to be the main thread.
        withContext(AppCoroutineContexts.ioContext) {
            PlayListLiveFetch(showIdCode, langId, sourceId, resolution)
        }
    }.mapCatching {
        val resource: Resource<PlayListResponse> =
            if (it?.isSucceed == true) {
                ApiSuccessResponse(it)
            } else {
                ApiFailureResponse(it?.code ?: 0, it?.msg ?: "Empty response.")
            }
        liveData.value = resource
    }.onFailure {
        // Covers exceptions from the fetch and from the mapping step; a null message becomes fixed
        // text.
        liveData.value = ApiErrorResponse(it.message ?: "unkonwn error", it)
    }
}
