/*
 * Shows the loading dialog and calls the view model's request with no arguments. When that
 * LiveData emits, it dismisses the dialog and posts a history clear event.
 */
package com.selrevik.video.fragment

import com.selrevik.video.activity.DispatchObserver
import com.selrevik.video.viewmodel.VideoHistoryActions

class FavoriteLoadAction(private val fragment: FavoriteFragment) : () -> Unit {

  override fun invoke() {
    fragment.loadingDialog.value.show()
    val data = fragment.viewModel.request()
    data.observe(
        fragment.viewLifecycleOwner,
        DispatchObserver(
            { _: Any? ->
              fragment.loadingDialog.value.dismiss()
              fragment.viewModel.onEvent(VideoHistoryActions.VideoHistoryClearAction())
            },
            1))
  }
}
