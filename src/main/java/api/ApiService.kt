package api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.VersionResponse
import retrofit2.http.GET
import retrofit2.http.Url

/** The version-check calls, made on a path relative to the API host. */
interface ApiService {
    @GET
    suspend fun get(@Url path: String): VersionResponse?

    @GET
    suspend fun fetch(@Url path: String): BaseResponse
}
