/*
 * Turns the keyboard's search key into a search on the owning fragment, hiding the soft keyboard
 * first and marking the search source as typed input.
 */
package com.selrevik.video.fragment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.video.statistics.SearchSource

class SearchEditorActionListener(@JvmField val fragment: SearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // The action is consumed only while the fragment is resumed; returning false otherwise
        // lets the default editor handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && fragment.isResumed) {
            KeyboardUtils.hideSoftInput(fragment.requireActivity(), fragment.binding.searchLayout.edtSearch)
            fragment.search(SearchSource.INPUT)
            return true
        }
        return false
    }
}
