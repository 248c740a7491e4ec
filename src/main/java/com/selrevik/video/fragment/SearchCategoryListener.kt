/*
 * Writes the search fragment's searchType whenever the category dropdown changes; position 0 or
 * any unlisted position gives -1, and clearing the selection keeps the last value.
 */
package com.selrevik.video.fragment

import android.view.View
import android.widget.AdapterView

class SearchCategoryListener(private val searchFragment: SearchFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // positions 1 and 2 map to the search types in swapped order
        searchFragment.searchType = when (position) {
            1 -> 2
            2 -> 1
            else -> -1
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
