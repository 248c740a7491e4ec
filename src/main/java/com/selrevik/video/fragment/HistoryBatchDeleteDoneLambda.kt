/*
 * Finishes a batch history deletion by closing the loading dialog opened by
 * HistoryBatchDeleteLambda, clearing the fragment's history list, then sending the deleted series
 * to the view model.
 */
package com.selrevik.video.fragment

import api.response.Resource
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.VideoHistoryActions.VideoHistorySeriesAction
import com.selrevik.video.viewmodel.VideoHistoryViewModel

/** Dismisses the loading dialog and reports the deleted series to the view model. */
internal class HistoryBatchDeleteDoneLambda(
    private val fragment: HistoryFragment,
    private val series: List<Series>,
) : Function1<Resource<*>, Unit> {
    /**
     * The resource is not inspected, so these steps run whatever the delete result.
     */
    override fun invoke(resource: Resource<*>) {
        (fragment.dialogLazy.value as LoadingDialog).dismiss()
        fragment.clearHistory()
        fragment.viewModel.onEvent(VideoHistorySeriesAction(series))
    }
}
