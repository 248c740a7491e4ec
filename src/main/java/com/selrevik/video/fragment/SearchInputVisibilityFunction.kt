/*
 * Makes the search history visible for any entered word and always returns true.
 */
package com.selrevik.video.fragment

class SearchInputVisibilityFunction(val fragment: SearchFragment) :
    (String) -> Boolean {

  override fun invoke(word: String): Boolean {
    fragment.binding.setHistoryVisible(true)
    return true
  }
}
