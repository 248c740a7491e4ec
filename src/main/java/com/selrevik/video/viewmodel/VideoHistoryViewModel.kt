/*
 * Serves the watch-history screen with paged series and hides deletions without reloading. Series
 * passed to onEvent are stored in historySeries and filtered out of loaded pages, and a clear
 * action sets loading so empty paging data is shown. deleteHistory and clearAllHistory send the
 * server calls; the screen changes when matching actions reach onEvent.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.repo.VideoHistoryPagingSourceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest

/**
 * 观看历史视图模型
 */
class VideoHistoryViewModel : ViewModel() {
    init {
        // Declared before pagedSeries, so the repository object is initialised before the pager is
        // built.
        LoginRepository // 触发仓库对象初始化
    }

    /** 历史记录内部缓存，用于计数 */
    val historySeries = HashMap<String, Series>()
    /** 历史计数监听 */
    val historyCount = MutableStateFlow(0)
    /** 全局加载状态：用于标志清空操作 */
    val loading = MutableStateFlow(false)

    /** 历史记录分页数据流 */
    val pagedSeries: Flow<PagingData<Series>> = Pager(
        config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 20,
            maxSize = 320
        ),
        pagingSourceFactory = VideoHistoryPagingSourceProvider
    ).flow.cachedIn(viewModelScope)

    /**
     * 历史界面状态聚合
     */
    val uiState = combine(
        pagedSeries,
        loading,
        historyCount,
        ::historyTransform
    ).mapLatest { it.filter(::historyFilter) }

    /** After a clear-all nothing is left to show; otherwise the pages as loaded. */
    private fun historyTransform(data: PagingData<Series>, cleared: Boolean, count: Int): PagingData<Series> =
        if (cleared) PagingData.empty() else data

    /** Series deleted on this screen are left out of the pages already loaded. */
    private fun historyFilter(series: Series): Boolean = !historySeries.containsKey(series.showIdCode)

    /**
     * Returns loading, the count and the deleted-series map to their starting values.
     */
    public override fun onCleared() {
        super.onCleared()
        loading.value = false
        historyCount.value = 0
        historySeries.clear()
    }

    /** Deletes the history of the given series (showIdCodes joined by commas). */
    fun deleteHistory(showIdCodes: String) = responseLiveData { LoginRepository.api.deleteWatchHistory(showIdCodes) }

    fun clearAllHistory() = responseLiveData { LoginRepository.api.clearWatchHistory() }

    /**
     * 操作分发：更新内部映射与全局计数
     */
    fun onEvent(event: VideoHistoryActions<Series>) {
        when (event) {
            is VideoHistoryActions.Reset<Series> -> {
                throw NullPointerException()
            }

            is VideoHistoryActions.VideoHistorySeriesAction -> {
                // Entries are keyed by showIdCode, so a series reported twice is counted once.
                historySeries.putAll(event.items.map { data -> data.showIdCode to data })
                // Setting the count re-emits uiState, so already-loaded pages are filtered against
                // the new entries.
                historyCount.value = historySeries.size
            }

            // 清除历史逻辑
            is VideoHistoryActions.VideoHistoryClearAction -> {
                // Empties the display only; historySeries and historyCount keep their values.
                loading.value = true
            }
        }
    }
}
