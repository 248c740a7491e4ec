/*
 * One StatsApi client, created from the shared Retrofit on first access.
 */
package com.selrevik.video.repo

import app.api.StatsApi
import com.selrevik.video.http.ApiClient

object StatsApiHolder {
    val api: StatsApi = ApiClient.retrofit.create(StatsApi::class.java)
}
