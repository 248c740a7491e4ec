package com.selrevik.video.fragment

import api.response.Resource
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.VideoHistoryActions.VideoHistoryClearAction
import com.selrevik.video.viewmodel.VideoHistoryViewModel

/** Dismisses the loading dialog and reports the cleared history to the view model. */
internal class HistoryDeleteDoneLambda(
    private val fragment: HistoryFragment,
) : Function1<Any?, Unit> {
    override fun invoke(resource: Any?) {
        (fragment.dialogLazy.value as LoadingDialog).dismiss()
        fragment.viewModel.onEvent(VideoHistoryClearAction())
    }
}
