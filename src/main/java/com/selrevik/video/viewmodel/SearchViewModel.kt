/*
 * Runs searches as paged series results and keeps suggestions in step with the stored search
 * history. search() writes the sort type, category and keyword into state flows. These are
 * combined with a refresh counter, and each new combination builds a fresh pager that replaces the
 * previous one. Bumping refreshCount reruns the current query.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import androidx.paging.map
import com.selrevik.framework.util.VersionedState
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.statistics.SearchSource
import com.selrevik.video.util.pref.SearchHistory
import com.selrevik.video.repo.search.SearchPagingSource
import com.selrevik.video.repo.search.SearchApiHolder
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import paging.PagerBuilder

class SearchViewModel : ViewModel() {

  val suggestions: MutableLiveData<List<String>> = MutableLiveData<List<String>>()

  val searchHistory: MutableStateFlow<ArrayList<Ad>> = MutableStateFlow(ArrayList<Ad>())

  val queryEvents = VersionedState<String>(null)

  val pageNumber: MutableStateFlow<Int> = MutableStateFlow(0)

  val sortType: MutableStateFlow<Int> = MutableStateFlow(-1)

  val refreshCount: MutableStateFlow<Int> = MutableStateFlow(0)

  /**
   * A null keyword becomes an empty string, and the filter drops empty keywords, so no pager
   * exists before the first real query. For example, search("cat", 2, 5, …) yields
   * SearchPagingSource(api, "cat", 5, 2): the category goes second and the sort type third.
   * search() sets three flows in turn, so intermediate combinations may emit, and flatMapLatest
   * cancels any pager that is superseded.
   */
  private val searchResultsFlow: Flow<PagingData<Series>> = combine(
    refreshCount,
    queryEvents.valueFlow.map { it.orEmpty() },
    pageNumber,
    sortType,
  ) { _, keyword, page, sort ->
    // keyword, page number and sort type, in the order the paging source takes them
    arrayOf<Any?>(keyword, page, sort)
  }.filter { params ->
    !(params[0] as String?).isNullOrEmpty()
  }.flatMapLatest {
    // Each combination gets its own paging source.
    PagerBuilder.build({
      SearchPagingSource(SearchApiHolder.searchApi, it[0] as String, it[1] as Int, it[2] as Int)
    }).flow
  }.flowOn(AppCoroutineContexts.defaultContext)
    .map { pagingData ->
      pagingData.map { playlist ->
        playlist as Series
      }
    }.flowOn(AppCoroutineContexts.mainContextBare)

  val searchResults: Flow<PagingData<Series>> = searchResultsFlow

  /** Starts a search: the query, type and category feed the search pager. */
  fun search(keyword: String, type: Int, catId: Int, source: SearchSource, sourcePage: String) {
    // The sort type and category are written before the keyword, so the keyword change comes last.
    sortType.value = type
    pageNumber.value = catId
    queryEvents.setValue(keyword)
  }

  /** Whether the keyword was in the history. */
  fun removeHistory(keyword: String): Boolean {
    // The suggestions are refreshed from a copy of the history, whether or not the keyword was
    // present.
    val removed = SearchHistory.remove(keyword)
    suggestions.value = SearchHistory.history.toList()
    return removed
  }

  fun clearHistory() {
    // The suggestions are emptied directly, without reading the history back.
    SearchHistory.clear()
    suggestions.value = emptyList()
  }
}
