/*
 * Pages forward through search results for one keyword, using the server's start cursor as the
 * page key. Each load sends the cursor and page size, plus keyword_type when one is given. A
 * success becomes a page, and a failed response or thrown error becomes an error result.
 */
package com.selrevik.video.repo.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.SearchApi
import app.network.error.MessageException
import app.network.error.NetworkException
import com.tencent.mars.xlog.Log

class SearchPagingSource(
    private val api: SearchApi,
    private val keyword: String,
    private val pageSize: Int,
    private val keywordType: Int?,
) : PagingSource<String, Any>() {
    override val keyReuseSupported: Boolean = true

    override fun getRefreshKey(state: PagingState<String, Any>): String? {
        // prevKey is always null, so a refresh reloads from the first page.
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        try {
            // A null key means the first page and is sent as an empty cursor.
            val start = params.key ?: ""

            val typeParam = mutableMapOf<String, String>()
            // Null or negative types leave keyword_type out of the request.
            val type = keywordType?.takeIf { it >= 0 }
            if (type != null) {
                typeParam["keyword_type"] = type.toString()
            }
            val result = api.search(keyword, start, pageSize, typeParam)
            if (result.isSucceed) {
                // A null list becomes an empty page; nextKey stays null once hasMore is false.
                return LoadResult.Page(
                    result.list ?: emptyList(),
                    null,
                    if (result.hasMore) result.start else null
                )
            } else {
                Log.e(
                    "SearchPagingSource",
                    "load failed: ${result.code}, ${result.msg}, ${result.list}"
                )
                return LoadResult.Error(MessageException(result.msg))
            }
        } catch (e: Throwable) {
            // Any throwable, cancellation included, is returned as a NetworkException error.
            Log.printErrStackTrace("SearchPagingSource", e, "load error")
            return LoadResult.Error(NetworkException(e))
        }
    }
}
