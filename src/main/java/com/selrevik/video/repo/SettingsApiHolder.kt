/*
 * One SettingsApi client, created from the shared Retrofit on first access.
 */
package com.selrevik.video.repo

import app.api.SettingsApi
import com.selrevik.video.http.ApiClient

object SettingsApiHolder {
    val api: SettingsApi = ApiClient.retrofit.create(SettingsApi::class.java)
}
