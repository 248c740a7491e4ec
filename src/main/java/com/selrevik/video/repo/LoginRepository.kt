/*
 * Wraps one UserApi instance in suspend functions, each forwarding its arguments to a single
 * endpoint and returning that endpoint's LoginResponse.
 */
package com.selrevik.video.repo

import app.api.UserApi
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.http.ApiClient

object LoginRepository {
    /**
     * Created on first access to the object; VideoHistoryPagingSourceProvider reuses this same
     * instance.
     */
    val api = ApiClient.retrofit.create(UserApi::class.java)

    suspend fun loginByPassword(account: String, password: String): LoginResponse {
        return api.loginWithEmail(account, password)
    }

    suspend fun loginByCode(
        email: String,
        code: String,
        token: String
    ): LoginResponse {
        return api.registerWithEmail(email, code, token)
    }

    suspend fun register(email: String): LoginResponse {
        // Sends the fixed purpose string "register" with the email.
        return api.sendEmailVerificationCode(email,"register")
    }

    suspend fun guestLogin(): LoginResponse {
        // Sends no arguments and returns the logout endpoint's response.
        return api.logout()
    }
}
