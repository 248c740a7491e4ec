/*
 * One AppApi client from the shared Retrofit; send passes its map straight to reportEvent.
 */
package com.selrevik.video.repo

import app.api.AppApi
import com.selrevik.video.http.ApiClient

object RequestApiHolder {
    val api: AppApi = ApiClient.retrofit.create(AppApi::class.java)

    suspend fun send(params: Map<String, Any>) = api.reportEvent(params)
}
