/*
 * Holds one SearchApi instance, created from ApiClient.retrofit on first access.
 */
package com.selrevik.video.repo.search

import app.api.SearchApi
import com.selrevik.video.http.ApiClient

object SearchApiHolder {
    val searchApi = ApiClient.retrofit.create(SearchApi::class.java)
}
