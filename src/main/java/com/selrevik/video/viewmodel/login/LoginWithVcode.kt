/*
 * Logs in with email, password and verification code on the IO context. On success with a non-null
 * entity, it saves the email as "last_account" and the user info, then posts a success, failure or
 * error resource to the LiveData. Unlike the password login, it does not fetch adult settings.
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
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.withContext

suspend fun loginWithVcode(
    liveData: MutableLiveData<Resource<LoginResponse>>,
    email: String,
    password: String,
    vcode: String
) {

    try {

        withContext(AppCoroutineContexts.ioContext) {
            // The password is sent alongside the code, so both are needed for this login.
            LoginRepository.loginByCode(email, password, vcode)
        }.let {
            if (it.isSucceed()) {
                it.entity?.let {
                    SessionPref.sessionPref.putString("last_account", email)
                    SessionPref.setUserInfo(it)
                }
            }
            // A null message on failure is replaced with "Empty response.", so the failure
            // resource always has text.
            liveData.value = if (it.isSucceed()) ApiSuccessResponse(it) else ApiFailureResponse(it.code, it.msg ?: "Empty response.")
            it
        }

    } catch (e: Exception) {
        liveData.value = ApiErrorResponse(e.message ?: "unkonwn error", e)
    }

}
