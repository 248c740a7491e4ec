/*
 * Retrofit endpoints for show detail and playback: details and recommendations, favorites, update
 * reminders, play info and episode lists, purchase, and threaded comments with likes. Paths
 * without a leading slash resolve against the base URL, and those with one resolve from the host
 * root. Every request is a GET that carries its arguments in the query string, so Retrofit
 * URL-encodes free text such as comment messages.
 */
package app.api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.bean.netapi.response.CommentListResponse
import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.netapi.response.PlayDetailRecommendResponse
import com.selrevik.video.bean.netapi.response.PlayDetailResponse
import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.bean.netapi.response.VideoFavoriteResponse
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck
import retrofit2.http.GET
import retrofit2.http.Query

interface ShowPlayApi {
    @GET("show/detail/ANDROID/1.1")
    suspend fun getShowDetail(@Query("show_id_code") showIdCode: String): PlayDetailResponse

    @GET("show/detail/recommend/ANDROID/1.0")
    suspend fun getRecommendedShows(
        @Query("channel_id") channelId: Int,
        @Query("show_type_id") showTypeId: Int,
        @Query("count") count: Int
    ): PlayDetailRecommendResponse

    @GET("show/favorite/create/ANDROID/1.0")
    suspend fun addFavorite(@Query("show_id_code") showIdCode: String): BaseResponse

    /**
     * hot, jumpCntId, start and count are all sent on every call, and episodeId goes out under
     * play_id_code.
     */
    @GET("/comment/list/ANDROID/1.0")
    suspend fun getComments(
        @Query("play_id_code") episodeId: String,
        @Query("hot") hot: Int,
        @Query("jump_cnt_id") jumpCntId: Long,
        @Query("start") start: String,
        @Query("count") count: Int
    ): CommentListResponse

    /**
     * When refId is null, Retrofit leaves cnt_id out of the URL; a non-null value is sent as
     * cnt_id.
     */
    @GET("/comment/create/ANDROID/1.0")
    suspend fun createComment(
        @Query("msg") msg: String,
        @Query("play_id_code") episodeId: String,
        @Query("cnt_id") refId: Long?
    ): CreateCommentResponse

    @GET("show/update/remind/create/ANDROID/1.0")
    suspend fun createUpdateReminder(@Query("show_id_code") showIdCode: String): BaseResponse

    @GET("show/update/remind/check/ANDROID/1.0")
    suspend fun checkUpdateReminder(@Query("show_id_code") showIdCode: String): CheckReqEpUpdateResponse

    @GET("show/favorite/destroy/ANDROID/1.0")
    suspend fun removeFavorite(@Query("show_id_code") showIdCode: String): BaseResponse

    /**
     * This uses a different path from removeFavorite, and its single string goes out under the
     * plural key show_id_codes.
     */
    @GET("show/favorite/delete/ANDROID/1.0")
    suspend fun deleteFavorite(@Query("show_id_codes") showIdCode: String): BaseResponse

    @GET("/comment/update/ANDROID/1.0")
    suspend fun updateComment(
        @Query("msg") message: String,
        @Query("cnt_id") commentId: Long
    ): BaseResponse

    @GET("/comment/delete/ANDROID/1.0")
    suspend fun deleteComment(@Query("cnt_id") commentId: Long): BaseResponse

    /**
     * Purchase returns the same PlayInfoResponse type as getPlayInfo.
     */
    @GET("/show/play/purchase/ANDROID/1.0")
    suspend fun purchasePlay(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String
    ): PlayInfoResponse

    /**
     * Pages replies under a comment using root_id and parent_id, with the same start and count
     * paging as getComments.
     */
    @GET("/comment/dialog/ANDROID/1.0")
    suspend fun getCommentReplies(
        @Query("root_id") rootId: Long,
        @Query("parent_id") parentId: Long,
        @Query("start") start: String,
        @Query("count") count: Int
    ): CommentListResponse

    /**
     * A null commentId drops cnt_id from the query; like is sent as an integer flag.
     */
    @GET("/comment/like/ANDROID/1.0")
    suspend fun likeComment(
        @Query("cnt_id") commentId: Long?,
        @Query("like") like: Int
    ): BaseResponse

    /**
     * Takes a single comment id plus start and count, the same paging pair the list calls use.
     */
    @GET("/comment/detail/ANDROID/1.0")
    suspend fun getCommentDetail(
        @Query("cnt_id") commentId: Long,
        @Query("start") start: String,
        @Query("count") count: Int
    ): CommentListResponse

    @GET("show/play/info/ANDROID/1.1")
    suspend fun getPlayInfo(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String,
        @Query("episode_id") episodeId: Int
    ): PlayInfoResponse

    @GET("show/play/list/ANDROID/1.1")
    suspend fun getPlayList(
        @Query("show_id_code") showIdCode: String,
        @Query("lang_id") langId: Int,
        @Query("source_id") sourceId: Int,
        @Query("resolution") resolution: String,
    ): PlayListResponse

    @GET("")
    suspend fun fetchRoot(): BaseResponse

    @GET("show/favorite/list/ANDROID/1.0")
    suspend fun getFavoriteList(
        @Query("start") start: String,
        @Query("user_id") userId: Int
    ): VideoFavoriteResponse

    @GET("show/favorite/check/ANDROID/1.0")
    suspend fun checkFavorite(@Query("show_id_code") showIdCode: String): ShowFavoriteCheck

    /**
     * With no declared return type the result is Unit, so the caller gets no decoded body;
     * failures still surface as exceptions.
     */
    @GET("show/play/count/incr/ANDROID/1.0")
    suspend fun incrementPlayCount(@Query("show_id_code") showIdCode: String)

}
