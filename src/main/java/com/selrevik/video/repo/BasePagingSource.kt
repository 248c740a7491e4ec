/*
 * Loads string-keyed pages through a subclass's fetchPage, turns each succeeded response's items
 * into V with the given transform, and maps failed responses and thrown errors to error results.
 */
package com.selrevik.video.repo

import android.os.Parcelable
import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.error.MessageException
import app.network.error.NetworkException
import com.selrevik.video.bean.netapi.BaseMoreResponse

abstract class BasePagingSource<P, V, PR>(val transform: ItemTransform<P, V, PR>) :
    PagingSource<String, V>() where P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P> {

    override val keyReuseSupported: Boolean
        get() = true

    /**
     * Pages are built with a null previous key, so a refresh restarts from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, V>): String? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, V> {
        // Refresh always uses the empty key; other loads use it when no key is given.
        val key = if (params is LoadParams.Refresh) "" else params.key ?: ""
        return try {
            val response = fetchPage(key).apply { reqStart = key }
            if (response.isSucceed) {
                // A null transform result gives an empty page; start becomes the next key only
                // while hasMore holds.
                LoadResult.Page(transform.transformItems(response) ?: emptyList(), null, response.start.takeIf { response.hasMore })
            } else {
                Log.e(TAG, "load failed: ${response.code}, ${response.msg}, ${response.list}")
                LoadResult.Error(MessageException(response.msg))
            }
        } catch (e: Throwable) {
            com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "load error")
            LoadResult.Error(NetworkException(e))
        }
    }

    abstract suspend fun fetchPage(key: String): PR

    companion object {
        private const val TAG = "BasePagingSource"
    }
}
