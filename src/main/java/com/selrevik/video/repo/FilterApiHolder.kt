/*
 * Holds one ShowFilterApi service, created from ApiClient.retrofit when the object is first used.
 */
package com.selrevik.video.repo

import app.api.ShowFilterApi
import com.selrevik.video.http.ApiClient

object FilterApiHolder {
    val api: ShowFilterApi = ApiClient.retrofit.create(ShowFilterApi::class.java)
}
