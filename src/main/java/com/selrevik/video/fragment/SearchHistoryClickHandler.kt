/*
 * Handles a tap on a saved query: in the history adapter's delete mode it removes that entry and
 * calls observeSearchResults again; otherwise it puts the query in the search box and runs a
 * search tagged as coming from history.
 */
package com.selrevik.video.fragment

import com.selrevik.video.statistics.SearchSource
import com.selrevik.video.util.pref.SearchHistory

class SearchHistoryClickHandler(private val searchFragment: SearchFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        if (searchFragment.getHistoryAdapter().deleteMode) {
            SearchHistory.remove(query)
            searchFragment.observeSearchResults()
        } else {
            searchFragment.binding.searchLayout.edtSearch.setText(query)
            searchFragment.search(SearchSource.HISTORY)
        }
    }
}
