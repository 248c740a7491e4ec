/*
 * Fetches the channel list and per-channel recommendations over Retrofit; getRecommend pages
 * through results by sending start as text exactly as the caller passes it.
 */
package app.api

import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApi {
    @GET("index/mobile/ANDROID/1.2")
    suspend fun getRecommend(
        @Query("channel_id") channelId: Int,
        @Query("start") start: String,
    ): RecommendResponse

    @GET("show/channel/list/ANDROID/1.1")
    suspend fun getChannelList(): ChannelListResponse
}
