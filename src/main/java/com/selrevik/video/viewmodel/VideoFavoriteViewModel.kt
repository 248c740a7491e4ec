/*
 * Serves the favorites screen with paged series, cached in the view model scope, and hides
 * deletions locally rather than reloading. Series removed through delete are stored in
 * favoriteSeries and filtered out of loaded pages, while a clear action sets loading so empty
 * paging data is shown. uiState combines the pages with loading and favoriteCount, so a change to
 * either state flow re-emits and re-filters the current pages.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.response.ApiSuccessResponse
import api.response.Resource
import com.selrevik.video.bean.netapi.BaseResponse
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.repo.FavoritePagingSourceFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest

/**
 * 收藏视图模型
 */
class VideoFavoriteViewModel : ViewModel() {
    /** 收藏统计内部存储 */
    val favoriteSeries = HashMap<String, Series>()
    /** 收藏数量指示器 */
    val favoriteCount = MutableStateFlow(0)
    /** 全局加载状态 */
    val loading = MutableStateFlow(false)

    init {
        // Runs before pagedSeries is built, since initialisers run in declaration order.
        FavoriteApiHolder.api // 触发仓库对象初始化
    }

    /** 收藏分页数据流 (来自仓库) */
    val pagedSeries: Flow<PagingData<Series>> = Pager(
        config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 20,
            maxSize = 320
        ),
        pagingSourceFactory = FavoritePagingSourceFactory
    ).flow.cachedIn(viewModelScope)

    /**
     * 收藏界面状态聚合
     */
    val uiState = combine(
        pagedSeries,
        loading,
        favoriteCount,
        ::favoriteTransform,
    ).mapLatest { it.filter(::favoriteFilter) }

    /** After a clear-all nothing is left to show; otherwise the pages as loaded. */
    private fun favoriteTransform(data: PagingData<Series>, cleared: Boolean, count: Int): PagingData<Series> =
        if (cleared) PagingData.empty() else data

    /** Series deleted on this screen are left out of the pages already loaded. */
    private fun favoriteFilter(series: Series): Boolean = !favoriteSeries.containsKey(series.showIdCode)

    public override fun onCleared() {
        super.onCleared()
        loading.value = false
        favoriteCount.value = 0
        favoriteSeries.clear()
    }

    /** Removes the given series (showIdCodes joined by commas) from the favorites. */
    fun request(showIdCodes: String): LiveData<Resource<BaseResponse>> =
        MutableLiveData<Resource<BaseResponse>>().also { viewModelScope.launch { loadShowIdCodesLiveData(it, showIdCodes) } }

    /** Clears all the favorites. */
    fun request(): LiveData<Resource<BaseResponse>> =
        MutableLiveData<Resource<BaseResponse>>().also { viewModelScope.launch { loadBaseResponseLiveData(it) } }

    /** Removes the series from the favorites and, once the server agrees, from the loaded pages. */
    fun delete(series: List<Series>) {
        viewModelScope.launch {
            val result = MutableLiveData<Resource<BaseResponse>>()
            // Codes are joined by commas, e.g. codes a1 and b2 give "a1,b2".
            loadShowIdCodesLiveData(result, series.joinToString(",") { it.showIdCode })
            // Series are hidden only if the result holds an ApiSuccessResponse once the call
            // returns; any other or unset value leaves the pages unchanged.
            if (result.value is ApiSuccessResponse) onEvent(VideoHistoryActions.VideoHistorySeriesAction(series))
        }
    }

    /**
     * 事件调度：处理同步/删除动作
     */
    fun onEvent(event: VideoHistoryActions<Series>) {
        when (event) {
            is VideoHistoryActions.Reset<Series> -> {
                throw NullPointerException()
            }

            is VideoHistoryActions.VideoHistorySeriesAction -> {
                // Keyed by showIdCode, so repeats overwrite: deleting [a, b] then [b, c] leaves
                // three entries.
                favoriteSeries.putAll(event.items.map { data -> data.showIdCode to data })
                // A new count makes uiState emit and re-run the filter against the map; StateFlow
                // drops an equal value, so a delete of only known series emits nothing.
                favoriteCount.value = favoriteSeries.size
            }

            // 清空操作
            is VideoHistoryActions.VideoHistoryClearAction -> {
                // Once true, favoriteTransform yields empty pages; in this class only onCleared
                // sets it back.
                loading.value = true
            }
        }
    }
}
