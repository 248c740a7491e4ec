/*
 * Fetches a show's favorite status through the favorites API on the IO context and publishes it to
 * the LiveData. The caller must be on the main thread, because the value is set after withContext
 * returns.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck
import com.selrevik.video.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext

suspend fun PlayerViewModel.checkFavorite(
    liveData: MutableLiveData<Resource<ShowFavoriteCheck>>,
    showIdCode: String
) {
    try {
        val response = withContext(AppCoroutineContexts.ioContext) {
            FavoriteApiHolder.api.checkFavorite(showIdCode)
        }
        // Success requires a non-null body whose isSucceed is true; a null body becomes failure
        // code 0.
        liveData.value =
            if (response != null && response.isSucceed) ApiSuccessResponse(response)
            else ApiFailureResponse(response?.code ?: 0, response?.msg ?: "Empty response.")
    } catch (e: Throwable) {
        liveData.value = ApiErrorResponse(e.message ?: "unkonwn error", e)
    }
}
