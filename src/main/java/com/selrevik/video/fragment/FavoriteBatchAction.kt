/*
 * Sends the selected series to the view model in one request while a loading dialog shows, then
 * dismisses the dialog, clears the favorites and posts a history event for the same selection.
 */
package com.selrevik.video.fragment

import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.viewmodel.VideoHistoryActions

class FavoriteBatchAction(private val fragment: FavoriteFragment, private val selectData: ArrayList<Series>) :
    () -> Unit {

  override fun invoke() {
    fragment.loadingDialog.value.show()
    // For example, three series with codes a, b and c become "a,b,c".
    val list = selectData.map { it.showIdCode }.joinToString(",")
    val data = fragment.viewModel.request(list)
    // Kind 0 makes SwitchingLiveDataObserver pass each emission to this lambda, bound to the view
    // lifecycle.
    data.observe(
        fragment.viewLifecycleOwner,
        SwitchingLiveDataObserver(
            { _: Any? ->
              fragment.loadingDialog.value.dismiss()
              fragment.clearFavorites()
              fragment.viewModel.onEvent(VideoHistoryActions.VideoHistorySeriesAction(selectData))
            },
            0))
  }
}
