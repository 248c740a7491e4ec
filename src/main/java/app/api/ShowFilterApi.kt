/*
 * Loads filter options and queries shows that match chosen filter values; the condition path is
 * relative to the base URL, while the filter path starts with a slash and so resolves from the
 * host root.
 */
package app.api

import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.filter.FilterListResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ShowFilterApi {
    @GET("show/filter/condition/ANDROID/1.1")
    suspend fun getFilterConditions(): FilterConditionResponse

    /**
     * The sortId argument is sent under the sort_by key.
     */
    @GET("/show/filter/ANDROID/1.0")
    suspend fun filterShows(
        @Query("channel_id") channelId: Int,
        @Query("show_type_id") showTypeId: Int,
        @Query("region_id") regionId: Int,
        @Query("lang_id") langId: Int,
        @Query("year_range") yearRange: String,
        @Query("sort_by") sortId: Int,
        @Query("start") start: String,
        @Query("count") count: Int
    ): FilterListResponse

}
