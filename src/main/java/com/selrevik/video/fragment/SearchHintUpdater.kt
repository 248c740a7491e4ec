/*
 * Sets the search box hint from the supplied string, passed through unchanged including null,
 * except when catId is 2, where the fixed recmd_search_hint_2 resource replaces it.
 */
package com.selrevik.video.fragment

import com.selrevik.video.olcs.R

class SearchHintUpdater(private val searchFragment: SearchFragment) : (String?) -> Unit {
    override fun invoke(hint: String?) {
        if (searchFragment.catId == 2) {
            searchFragment.binding.searchLayout.edtSearch.hint = searchFragment.getString(R.string.recmd_search_hint_2)
        } else {
            searchFragment.binding.searchLayout.edtSearch.hint = hint
        }
    }
}
