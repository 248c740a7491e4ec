/*
 * Retrofit endpoints for accounts and user activity: email login and registration, profile, QR
 * trade and session codes, fans and follows, daily tasks, messages, trends, wish requests, medals,
 * watch history and avatar upload. Each suspend call sends one request and decodes the reply into
 * its declared type, throwing on HTTP or network failure. Paths with a leading slash resolve from
 * the host root, and the rest resolve against the base URL.
 */
package app.api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.DailyTaskListResponse
import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.MessageResponse
import com.selrevik.video.bean.netapi.response.StoryResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.UserMedalListResponse
import com.selrevik.video.bean.netapi.response.UsersListResponse
import com.selrevik.video.bean.netapi.response.VideoHistoryResponse
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.bean.parcel.SessionCodeResponse
import com.selrevik.video.bean.parcel.TradeCodeCheckResponse
import com.selrevik.video.bean.parcel.TradeCodeResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserApi {
    @GET("user/email/login/ANDROID/1.0")
    suspend fun loginWithEmail(@Query("email") email: String, @Query("password") password: String): LoginResponse

    /**
     * Registration sends email, password and vcode and returns the same LoginResponse type as
     * login.
     */
    @GET("user/email/register/ANDROID/1.0")
    suspend fun registerWithEmail(@Query("email") email: String, @Query("password") password: String, @Query("vcode") vcode: String): LoginResponse

    @GET("user/email/vcode/ANDROID/1.0")
    suspend fun sendEmailVerificationCode(@Query("email") email: String, @Query("type") type: String): LoginResponse

    @GET("user/logout/ANDROID/1.0")
    suspend fun logout(): LoginResponse

    @GET("/user/info/get/ANDROID/1.0")
    suspend fun getUserInfo(): UserInfoResponse

    /**
     * Each map entry becomes one query parameter, so only the fields present in params are sent.
     */
    @GET("/user/info/update/ANDROID/1.0")
    suspend fun updateUserInfo(@QueryMap params: Map<String, String>): BaseResponse

    @GET("/trade/qrcode/ANDROID/1.0")
    suspend fun getTradeQrCode(): TradeCodeResponse

    /**
     * code goes out as code_market_id, and market goes out as code_device_code.
     */
    @GET("session/qrcode/ANDROID/1.0")
    suspend fun createSessionFromQrcode(@Query("code_market_id") code: String, @Query("code_device_code") market: String): SessionCodeResponse

    @GET("/trade/qrcode/check/ANDROID/1.0")
    suspend fun checkTradeCode(@Query("code_id") codeId: String): TradeCodeCheckResponse

    @GET("/fan/create/ANDROID/1.0")
    suspend fun createFan(@Query("user_id") userId: Int): BaseResponse

    @GET("/fan/destroy/ANDROID/1.0")
    suspend fun destroyFan(@Query("user_id") userId: Int): BaseResponse

    /**
     * Fans and follows take the same user_id and start pair and return the same UsersListResponse
     * type.
     */
    @GET("/fan/list/ANDROID/1.0")
    suspend fun getFans(@Query("user_id") userId: Int, @Query("start") start: String): UsersListResponse

    @GET("/follow/list/ANDROID/1.0")
    suspend fun getFollowList(@Query("user_id") userId: Int, @Query("start") start: String): UsersListResponse

    /**
     * getDailyTasks pages with both start and count, unlike the other user lists here, which send
     * only start.
     */
    @GET("/punch/list/ANDROID/1.0")
    suspend fun getDailyTasks(@Query("start") start: String, @Query("count") count: Int): DailyTaskListResponse

    @GET("/punch/watch/ANDROID/1.0")
    suspend fun reportWatchTime(@Query("seconds") seconds: Int): BaseResponse

    /**
     * The part carries its own name and headers, and the caller must read or close the raw
     * ResponseBody that comes back.
     */
    @Multipart
    @POST("/upload/avatar/ANDROID/1.0")
    suspend fun uploadAvatar(@Part part: MultipartBody.Part): okhttp3.ResponseBody

    @GET("/msg/count/ANDROID/1.3")
    suspend fun getMessageCount(): MessageCountResponse

    @GET("/msg/list/ANDROID/1.2")
    suspend fun getMessages(@Query("start") start: String): MessageResponse

    @GET("/trend/list/ANDROID/1.0")
    suspend fun getTrends(
        @Query("user_id") userId: Int,
        @Query("start") start: String
    ): StoryResponse

    @GET("/wish/show/create/ANDROID/1.0")
    suspend fun createWishShow(
        @Query("title") name: String,
        @Query("channel") channel: String,
        @Query("director") director: String,
        @Query("year") year: String,
        @Query("country") country: String,
        @Query("info") info: String
    ): BaseResponse

    @GET("/medal/list/ANDROID/1.0")
    suspend fun getUserMedals(@Query("user_id") userId: Int, @Query("start") start: String): UserMedalListResponse

    /**
     * Both adorn calls share one path and differ only by key: adornMedal sends add_id and
     * adornSubMedal sends sub_id.
     */
    @GET("/medal/adorn/ANDROID/1.0")
    suspend fun adornMedal(@Query("add_id") medalId: Int): BaseResponse

    @GET("/medal/adorn/ANDROID/1.0")
    suspend fun adornSubMedal(@Query("sub_id") medalId: Int): BaseResponse

    /**
     * The argument is sent under medal_id.
     */
    @GET("/medal/invoke/ANDROID/1.0")
    suspend fun invokeMedal(@Query("medal_id") userId: Int): BaseResponse

    /**
     * The explicit Unit return means no body is decoded, but a failed request still throws.
     */
    @GET("user/record/create/ANDROID/1.0")
    suspend fun recordWatch(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String,
        @Query("play_time") playTime: Int
    ): Unit

    /**
     * The whole showIdCodes string is sent as one show_id_codes parameter.
     */
    @GET("user/record/delete/ANDROID/1.0")
    suspend fun deleteWatchHistory(@Query("show_id_codes") showIdCodes: String): BaseResponse

    @GET("user/record/clear/ANDROID/1.0")
    suspend fun clearWatchHistory(): BaseResponse

    /**
     * A null deviceId makes Retrofit omit code_device_code, while codeId and marketId are always
     * sent.
     */
    @GET("user/scan/login/ANDROID/1.0")
    suspend fun scanLogin(
        @Query("code_id") codeId: String,
        @Query("code_market_id") marketId: String,
        @Query("code_device_code") deviceId: String?
    ): BaseResponse

    @GET("user/record/list/ANDROID/1.0")
    suspend fun getWatchHistory(@Query("start") start: String): VideoHistoryResponse
}
