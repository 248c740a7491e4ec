/*
 * One ShowPlayApi client, created from the shared Retrofit on first access.
 */
package com.selrevik.video.repo

import app.api.ShowPlayApi
import com.selrevik.video.http.ApiClient

object FavoriteApiHolder {
    val api: ShowPlayApi = ApiClient.retrofit.create(ShowPlayApi::class.java)
}
