/*
 * Drives email login and registration for the sign-in screens. Each request returns a fresh
 * LiveData at once, and a coroutine started on the main context later fills it with one Resource.
 * Password login and registration are handed that LiveData through loginWithPassword and
 * loginWithVcode, while the code request calls LoginRepository on the IO context itself.
 */
package com.selrevik.video.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.repo.LoginRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Email sign-in and the verification code for registering; each request answers in its own LiveData. */
class LoginViewModel : ViewModel() {

    /**
     * The LiveData is returned with its type argument widened to Resource<*>, and the unchecked
     * cast changes only the declared type of the same object.
     */
    fun requestLoginWithPassword(email: String, password: String): MutableLiveData<Resource<*>> {
        val liveData = MutableLiveData<Resource<LoginResponse>>()
        viewModelScope.launch(AppCoroutineContexts.mainContext) { loginWithPassword(liveData, email, password) }
        @Suppress("UNCHECKED_CAST")
        return liveData as MutableLiveData<Resource<*>>
    }

    fun sendEmailRegisterCode(email: String): LiveData<Resource<LoginResponse>> {
        val liveData = MutableLiveData<Resource<LoginResponse>>()
        viewModelScope.launch(AppCoroutineContexts.mainContext) {
            // The value is assigned on the main context once the repository call on the IO context
            // returns or throws.
            liveData.value = try {
                val response = withContext(AppCoroutineContexts.ioContext) { LoginRepository.register(email) }
                // A failed response keeps its server code, and a null message falls back to "Empty
                // response.".
                if (response.isSucceed) ApiSuccessResponse(response)
                else ApiFailureResponse(response.code, response.msg ?: "Empty response.")
            } catch (e: Exception) {
                // Any exception from the request becomes an error Resource, with a fixed text when
                // it carries no message.
                ApiErrorResponse(e.message ?: "unkonwn error", e)
            }
        }
        return liveData
    }

    fun registerWithEmail(email: String, password: String, vcode: String): LiveData<Resource<LoginResponse>> {
        val liveData = MutableLiveData<Resource<LoginResponse>>()
        // A registration answers with the new session: it signs the user in and keeps the account as a login does.
        viewModelScope.launch(AppCoroutineContexts.mainContext) { loginWithVcode(liveData, email, password, vcode) }
        return liveData
    }
}
