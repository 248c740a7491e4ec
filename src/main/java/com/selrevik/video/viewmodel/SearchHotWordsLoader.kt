/*
 * Fetches hot search words on the IO context, keeps entries that have a keyword, sorts them with
 * HotWordComparator and sets the result on the given LiveData; non-empty commercials from the same
 * response replace the model's searchHistory.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.repo.search.SearchApiHolder
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.withContext

/**
 * 热搜词加载器：负责从 API 获取热搜列表并更新到 LiveData
 */
class SearchHotWordsLoader(private val liveData: MutableLiveData<List<SearchHotWord>>, private val model: SearchViewModel) {
    suspend fun load() {
        // A thrown failure becomes an empty list, so the LiveData is still updated.
        val items = runCatching {
            withContext(AppCoroutineContexts.ioContext) {
                SearchHotWordsFetcher(model).fetch()
            }
        }.getOrDefault(emptyList())
        liveData.value = items ?: emptyList()
    }

    private class SearchHotWordsFetcher(private val model: SearchViewModel) {
        suspend fun fetch(): List<SearchHotWord>? {
            val resp = SearchApiHolder.searchApi.getHotWords()
            if (resp == null) return null else {
                // A null or failed response ends as an empty list in load.
                if (!resp.isSucceed) return emptyList()
                else {
                    resp.commercials?.takeIf { it.isNotEmpty() }?.let { model.searchHistory.value = ArrayList(it) }
                    return resp.list?.filter {
                        !it.keyword.isNullOrEmpty()
                    }?.sortedWith(HotWordComparator()) ?: return emptyList()
                }
            }
        }
    }
}
