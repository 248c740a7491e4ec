/*
 * Keeps the select-all button label in step with the favorites adapter. After either a selection
 * change or a mode change, it shows the unselect-all text when everything is selected and the
 * select-all text otherwise.
 */
package com.selrevik.video.fragment

import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.MultipleSelectAdapter

class SelectAllToggleListener(val fragment: FavoriteFragment) :
    MultipleSelectAdapter.SelectionListener {
  override fun onSelectionChanged() {
    if (fragment.pagingAdapter.isSelectedAll()) {
      fragment.binding.btnSelectAll.text = fragment.getString(R.string.unselect_all)
    } else {
      fragment.binding.btnSelectAll.text = fragment.getString(R.string.select_all)
    }
  }

  override fun onModeChanged() {
    if (fragment.pagingAdapter.isSelectedAll()) {
      fragment.binding.btnSelectAll.text = fragment.getString(R.string.unselect_all)
    } else {
      fragment.binding.btnSelectAll.text = fragment.getString(R.string.select_all)
    }
  }
}
