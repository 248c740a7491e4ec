/*
 * Logs in by email and password on the IO context. When the call succeeds with a non-null entity,
 * it saves the email as "last_account", stores the user info and fetches adult settings before
 * publishing the result resource to the LiveData.
 */
package com.selrevik.video.viewmodel.login

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.AdultSettingManager
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.withContext

suspend fun loginWithPassword(
    liveData: MutableLiveData<Resource<LoginResponse>>,
    email: String,
    password: String
) {

    try {

        withContext(AppCoroutineContexts.ioContext) {
            LoginRepository.loginByPassword(email, password)
        }.let {

            if (it.isSucceed()) {
                // A successful response with a null entity skips the session save but is still
                // published as success.
                it.entity?.let {
                    SessionPref.sessionPref.putString("last_account", email)
                    SessionPref.setUserInfo(it)
                    withContext(AppCoroutineContexts.ioContext) {
                        // This runs before the LiveData update, so observers see success only
                        // after settings are fetched. If it throws, an error is posted although
                        // the session was already stored.
                        AdultSettingManager.fetchSettings()
                    }
                }
            }

            liveData.value = if (it.isSucceed()) ApiSuccessResponse(it) else ApiFailureResponse(it.code, it.msg ?: "Empty response.")
            it
        }

    } catch (e: Exception) {
        // Network or storage exceptions become an error resource carrying the exception.
        liveData.value = ApiErrorResponse(e.message ?: "unkonwn error", e)
    }

}
