/*
 * Reacts to edits in the search box: blank text switches the fragment binding into its refreshing
 * state, and the clear button tracks whether any text exists.
 */
package com.selrevik.video.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.selrevik.framework.util.StringUtils

class SearchTextWatcher(@JvmField val fragment: SearchFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        if (StringUtils.isBlank(text)) {
            fragment.binding.setRefreshing(true)
        }
        // Length decides here, not blankness, so text made only of whitespace still shows the
        // clear button.
        fragment.binding.searchLayout.imgClear.visibility = if ((text?.length ?: 0) > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
