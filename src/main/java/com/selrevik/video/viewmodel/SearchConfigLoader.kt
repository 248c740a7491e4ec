/*
 * Loads stored search history on the IO context and sets it as the search model's suggestions.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.util.pref.SearchHistory
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.withContext

/**
 * 搜索历史记录加载器
 * 职责：异步获取用户的搜索历史并更新到 LiveData 中
 */
class SearchConfigLoader(private val model: SearchViewModel) {
    /**
     * 执行历史记录加载逻辑
     */
    suspend fun load() {
        // The assignment runs after withContext returns to the caller's context, which must be the
        // main thread for LiveData.value.
        model.suggestions.value = withContext(AppCoroutineContexts.ioContext) {
            ConfigFetcher().fetch()
        }
    }

    /**
     * 内部获取执行单元
     */
    private class ConfigFetcher {
        /**
         * 调用历史加载仓库并返回加载到的关键字列表
         */
        suspend fun fetch(): List<String> {
            SearchHistory.loadHistory()
            return SearchHistory.history
        }
    }
}
