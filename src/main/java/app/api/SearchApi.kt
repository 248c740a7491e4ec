/*
 * Retrofit endpoints for search: hot words take no input, while search sends a keyword with paging
 * and a category.
 */
package app.api

import com.selrevik.video.bean.netapi.response.SearchHotResponse
import com.selrevik.video.bean.netapi.response.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchApi {
    @GET("show/search/hotwords/ANDROID/1.0")
    suspend fun getHotWords(): SearchHotResponse

    /**
     * Entries in params are added as extra query parameters alongside keyword, start and cat_id.
     */
    @GET("show/search/ANDROID/1.1")
    suspend fun search(
        @Query("keyword") keyword: String,
        @Query("start") start: String,
        @Query("cat_id") catId: Int,
        @QueryMap params: Map<String, String>,
    ): SearchResponse
}
