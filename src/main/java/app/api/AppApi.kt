/*
 * Declares app-wide Retrofit endpoints for configuration, event reports, feedback, log upload and
 * identity setup; each suspend call sends one request and returns the decoded reply, throwing on
 * HTTP or network failure.
 */
package app.api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.IdentityResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AppApi {
    @GET("global/config/ANDROID/1.0")
    suspend fun getGlobalConfig(): GlobalConfigResponse

    /**
     * Every entry in params becomes its own query parameter, with its value converted to text.
     */
    @GET("event/report/ANDROID/1.0")
    suspend fun reportEvent(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResponse

    @GET("feedback/create/ANDROID/1.0")
    suspend fun submitFeedback(
        @Query("desc") desc: String,
        @Query("contact") contact: String,
        @Query("log") log: String
    ): BaseResponse

    @Multipart
    @POST("upload/log/ANDROID/1.0")
    suspend fun uploadLog(@Part body: MultipartBody.Part): okhttp3.ResponseBody

    @GET("user/identity/init/ANDROID/1.0")
    suspend fun initIdentity(): IdentityResponse
}
