/*
 * Calls the favorites API's update-reminder check for a show on the IO context and posts success,
 * failure or error to the given LiveData. The assignment runs back on the caller's context, which
 * must be the main thread for setValue.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext

@Suppress("SpellCheckingInspection")
suspend fun PlayerViewModel.checkEpUpdate(
    liveData: MutableLiveData<Resource<CheckReqEpUpdateResponse>>,
    showIdCode: String
) {
    try {
        val response = withContext(AppCoroutineContexts.ioContext) {
            FavoriteApiHolder.api.checkUpdateReminder(showIdCode)
        }
        // A null body maps to a failure with code 0 and the message "Empty response."
        liveData.value =
            if (response != null && response.isSucceed) ApiSuccessResponse(response)
            else ApiFailureResponse(response?.code ?: 0, response?.msg ?: "Empty response.")
    } catch (e: Throwable) {
        liveData.value = ApiErrorResponse(e.message ?: "unkonwn error", e)
    }
}
