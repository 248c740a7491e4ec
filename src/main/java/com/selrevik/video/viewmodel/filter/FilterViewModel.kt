/*
 * Serves a paged show filter: the filter condition, kept in saved state under "condition", becomes
 * a flow, and each non-null value starts a new pager whose source asks the filter service. Before
 * every page fetch the source makes sure the filter conditions are loaded, publishes them through
 * conditions and, on the first successful load, presets channel and sort in that same condition
 * object. Conditions restored from saved state skip that request. The paged Series data is cached
 * in viewModelScope, so collectors share it.
 */
package com.selrevik.video.viewmodel.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.ShowFilterApi
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.filter.FilterListResponse
import com.selrevik.video.bean.parcel.FilterCondition
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.http.ApiClient
import com.selrevik.video.repo.FlatPagingSource
import com.selrevik.video.util.AdultSettingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import paging.PagerBuilder
import com.selrevik.video.repo.FilterApiHolder

class FilterViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val filterService = ApiClient.retrofit.create(ShowFilterApi::class.java)
    private val conditionResponse = MutableLiveData<FilterConditionResponse>()
    /**
     * An equal response posted again does not notify observers a second time.
     */
    val conditions: LiveData<FilterConditionResponse> = conditionResponse.distinctUntilChanged()
    /**
     * Falls back to channel 1 while the adult setting has no value.
     */
    var channelId: Int = AdultSettingManager.adultLiveData.value ?: 1

    val condition = savedStateHandle.getLiveData<FilterCondition>("condition", FilterCondition())

    // A new pager is started for every condition change; pages hold 60 items.
    private val _resourceFlow = condition.asFlow()
        .asShowCondition()
        .flatMapLatest { condition ->
            PagerBuilder.create({
                ResourcePagingSource(condition)
            }, 60, 4).flow
        }
        .cachedIn(viewModelScope)

    val resources: Flow<PagingData<Series>> = _resourceFlow

    /** Puts back the conditions saved with the fragment's state, so they are not fetched again. */
    fun restoreConditions(response: FilterConditionResponse?) {
        response?.let { conditionResponse.value = it }
    }


    // Fetches the filter conditions once and presets the first channel and sort.
    private suspend fun loadConditions(condition: FilterCondition) {
        // Once a successful response is held, later page fetches request nothing, while a missing
        // or failed response is requested again.
        if (conditionResponse.value?.isSucceed() == true) {
            return
        }
        val response = FilterApiHolder.api.getFilterConditions()
        // postValue can be called from any thread, unlike setting value directly.
        conditionResponse.postValue(response)
        // The failed response has already been posted for observers, and throwing stops this page
        // before filterShows runs.
        if (!response.isSucceed()) {
            throw IllegalArgumentException("conditions response failed.")
        }
        // With empty lists, channelId becomes 1 and sort becomes 0.
        condition.channelId = response.channels.firstOrNull()?.channelId ?: 1
        condition.sort = response.sorts.firstOrNull()?.id ?: 0
    }

    inner class ResourcePagingSource(
        private val condition: FilterCondition
    ) : FlatPagingSource<Series, FilterListResponse>(null) {
        override suspend fun fetchPage(cursor: String): FilterListResponse {
            // Must come first so the preset channel and sort are already in the condition that the
            // request below reads.
            loadConditions(condition)
            return filterService.filterShows(
                condition.channelId,
                condition.typeId,
                condition.regionId,
                condition.langId,
                condition.yearRang,
                condition.sort,
                cursor,
                60
            )
        }
    }
}

/** The conditions the show filter is asked with; a cleared (null) condition asks nothing. */
private fun Flow<FilterCondition?>.asShowCondition(): Flow<FilterCondition> = filterNotNull()
