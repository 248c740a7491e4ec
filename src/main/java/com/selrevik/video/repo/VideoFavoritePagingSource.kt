/*
 * Pages the favorite series for the user id from SessionPref through ShowPlayApi with string keys,
 * running each request on the IO context and hiding category 2 entries unless a preference allows
 * them. Failed responses are logged and returned as MessageException, and thrown errors are
 * returned as NetworkException.
 */
package com.selrevik.video.repo

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ShowPlayApi
import app.concurrent.AppCoroutineContexts
import app.network.error.MessageException
import app.network.error.NetworkException
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

class VideoFavoritePagingSource(val api: ShowPlayApi) : PagingSource<String, Series>() {

    override val keyReuseSupported: Boolean
        get() = true

    /**
     * Pages carry no previous key, so this is null and a refresh reloads from the empty key.
     */
    override fun getRefreshKey(state: PagingState<String, Series>): String? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Series> {
        val key = params.key ?: ""
        return try {
            val response = withContext(AppCoroutineContexts.ioContext) {
                api.getFavoriteList(key, SessionPref.getUserId())
            }
            if (response.isSucceed) {
                // Entries of category 2 are kept only when the preference allows them
                val filteredList = response.list?.filter { SettingPref.isCat2HandleOn() || it.catId != 2 }
                    ?: emptyList()
                // The preference is read once per item; with it off, catIds 1, 2, 3 give 1, 3, and
                // a page can come back empty while still carrying a next key.
                LoadResult.Page(filteredList, null, response.start.takeIf { response.hasMore })
            } else {
                Log.e(TAG, "load failed: ${response.code}, ${response.msg}, ${response.list}")
                LoadResult.Error(MessageException(response.msg))
            }
        } catch (e: Throwable) {
            LoadResult.Error(NetworkException(e))
        }
    }

    companion object {
        private const val TAG = "VideoHistoryPS"
    }
}
