/*
 * Updates the select-all button text whenever the history paging adapter's selection or selection
 * mode changes. It reads the fragment's adapter and binding anew on each call.
 */
package com.selrevik.video.fragment

import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2

// Keeps the select-all label in sync with the adapter's selection state.
internal class SelectAllToggleListener2(
    private val fragment: HistoryFragment,
) : MultipleSelectAdapter.SelectionListener {
    override fun onSelectionChanged() = syncToggleLabel()
    override fun onModeChanged() = syncToggleLabel()

    /**
     * When every item is selected the button offers unselect all; otherwise, including a partial
     * selection, it offers select all.
     */
    private fun syncToggleLabel() {
        val adapter = fragment.pagingAdapter
        if (adapter.isSelectedAll()) {
            fragment.binding.btnSelectAll.text =
                fragment.getString(R.string.unselect_all)
        } else {
            fragment.binding.btnSelectAll.text =
                fragment.getString(R.string.select_all)
        }
    }
}
