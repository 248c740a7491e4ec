/*
 * Reads and updates user settings and lists regions through Retrofit; all three paths start with a
 * slash, so Retrofit resolves them from the host root and drops any path segment of the base URL.
 */
package app.api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.RegionsResponse
import com.selrevik.video.bean.netapi.response.SettingsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SettingsApi {
    @GET("/user/setting/get/ANDROID/1.0")
    suspend fun getUserSettings(): SettingsResponse

    @GET("/user/setting/update/ANDROID/1.0")
    suspend fun updateSetting(
        @Query("setting_key") key: String,
        @Query("setting_val") value: String
    ): BaseResponse

    @GET("/region/list/ANDROID/1.0")
    suspend fun getRegions(
        @Query("continent") continent: Int
    ): RegionsResponse
}
