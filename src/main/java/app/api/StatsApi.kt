/*
 * Reports usage statistics and ad display and click counts; both paths begin with a slash, so they
 * resolve from the host root.
 */
package app.api

import com.selrevik.video.bean.netapi.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface StatsApi {
    @GET("/statis/count/ANDROID/1.0")
    suspend fun reportStatistics(
        @Query("stType") type: Int,
        @QueryMap params: Map<String, String>
    ): BaseResponse

    /**
     * Ids and their counts go out as four separate strings.
     */
    @GET("/commercial/incr/ANDROID/1.0")
    suspend fun reportAdImpressions(
        @Query("display_ids") id: String,
        @Query("display_count") idCount: String,
        @Query("click_ids") clickId: String,
        @Query("click_count") clickIdCount: String
    ): BaseResponse
}
