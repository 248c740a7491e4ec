/*
 * Sends showIdCodes to deleteWatchHistory on the IO context and posts the outcome to liveData as
 * success, failure or error.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.repo.LoginRepository
import kotlinx.coroutines.withContext

internal suspend fun showFetch(liveData: MutableLiveData<Resource<BaseResponse?>>, showIdCodes: String) {
    try {
        val result = withContext(AppCoroutineContexts.ioContext) {
            LoginRepository.api.deleteWatchHistory(showIdCodes)
        }
        // A null result counts as a failure and is reported with code 0 and "Empty response.".
        val maybe : Resource<BaseResponse?> = if (result?.isSucceed == true) {
            ApiSuccessResponse(result)
        } else {
            ApiFailureResponse(result?.code ?: 0, result?.msg ?: "Empty response.")
        }
        liveData.value = maybe
    } catch (ex: Throwable) {
        liveData.value = ApiErrorResponse(ex.message ?: "unkonwn error", ex)
    }
}
