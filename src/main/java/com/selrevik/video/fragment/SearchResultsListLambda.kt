/*
 * Puts each new hot word list into the fragment's adapter and then forces a full redraw.
 */
package com.selrevik.video.fragment

import com.selrevik.video.bean.parcel.SearchHotWord

class SearchResultsListLambda(private val fragment: SearchFragment) :
    (List<SearchHotWord>) -> Unit {

  override fun invoke(value: List<SearchHotWord>) {
    fragment.getHotAdapter().submitList(value)
    fragment.getHotAdapter().notifyDataSetChanged()
  }
}
