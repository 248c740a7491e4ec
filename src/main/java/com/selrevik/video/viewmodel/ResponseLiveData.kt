/*
 * Turns a suspend server call into a LiveData that receives exactly one Resource value. The call
 * runs on the IO context and the value is set back inside viewModelScope, so observers see nothing
 * until the call has ended.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.BaseResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs an API call off the main thread and posts its outcome once as a Resource. */
internal fun ViewModel.responseLiveData(call: suspend () -> BaseResponse): LiveData<Resource<BaseResponse>> =
    MutableLiveData<Resource<BaseResponse>>().also { liveData ->
        viewModelScope.launch {
            liveData.value = try {
                withContext(AppCoroutineContexts.ioContext) { call() }.run {
                    // A failed response keeps its server code, and a null message becomes "Empty
                    // response.".
                    if (isSucceed) ApiSuccessResponse<BaseResponse>(this) else ApiFailureResponse<BaseResponse>(code, msg ?: "Empty response.")
                }
            } catch (t: Throwable) {
                // Anything the call throws becomes an error Resource instead of escaping the
                // coroutine.
                ApiErrorResponse<BaseResponse>(t.message ?: "unknown error", t)
            }
        }
    }
