/*
 * Holds one HomeApi service, created from ApiClient.retrofit when the object is first used.
 */
package com.selrevik.video.repo

import app.api.HomeApi
import com.selrevik.video.http.ApiClient

object HomeChannelSource {
    val api: HomeApi = ApiClient.retrofit.create(HomeApi::class.java)
}
