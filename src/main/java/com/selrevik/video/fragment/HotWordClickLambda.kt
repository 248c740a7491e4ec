/*
 * Handles a hot word tap by putting its keyword in the search box and searching with the hot-word
 * source.
 */
package com.selrevik.video.fragment

import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.statistics.SearchSource

class HotWordClickLambda(private val fragment: SearchFragment) : (SearchHotWord) -> Unit {

  override fun invoke(word: SearchHotWord) {
    // A word with a null keyword is ignored.
    word.keyword?.let {
      fragment.binding.searchLayout.edtSearch.setText(it)
      fragment.search(SearchSource.HOT_WORD)
    }
  }
}
