/*
 * Asks the favorite API to create or update a reminder for one show and writes the outcome into
 * the given LiveData as a success, failure or error resource.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext

internal class ShowDetailLoader {
    suspend fun load(
        liveData: MutableLiveData<Resource<BaseResponse>>,
        showIdCode: String
    ) {
        try {
            val response = withContext(AppCoroutineContexts.ioContext) {
                FavoriteApiHolder.api.createUpdateReminder(showIdCode)
            }
            val resource: Resource<BaseResponse> = if (response?.isSucceed() == true) {
                ApiSuccessResponse(response)
            } else {
                // A null response becomes code 0 with a fixed message, so observers still get a
                // failure and not silence.
                ApiFailureResponse(response?.code ?: 0, response?.msg ?: "Empty response.")
            }
            liveData.value = resource
        } catch (t: Throwable) {
            // Any exception from the request or the check lands here, and the caught throwable is
            // kept with its message.
            liveData.value = ApiErrorResponse(t.message ?: "unkonwn error", t)
        }
    }
}
