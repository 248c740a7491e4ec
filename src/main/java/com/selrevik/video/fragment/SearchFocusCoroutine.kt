package com.selrevik.video.fragment

import android.widget.EditText
import com.selrevik.framework.util.KeyboardUtils

/** Focuses the search box and brings up the soft keyboard. */
suspend fun SearchFragment.focusSearch(editText: EditText) {
    // This never suspends itself, so the caller decides which dispatcher and timing it runs on.
    editText.requestFocus()
    KeyboardUtils.showSoftInput(requireActivity(), editText)
}
