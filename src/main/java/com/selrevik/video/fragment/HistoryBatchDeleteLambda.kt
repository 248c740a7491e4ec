/*
 * Joins the selected series' showIdCode values into one comma-separated string and asks the view
 * model to delete them. The returned LiveData is observed with the fragment's view lifecycle, and
 * the original selection is handed to the done handler.
 */
package com.selrevik.video.fragment

import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.VideoHistoryViewModel

/**
 * Shows the loading dialog and deletes the selected series from the watch history;
 * the result is handled by [HistoryBatchDeleteDoneLambda].
 */
internal class HistoryBatchDeleteLambda(
    private val fragment: HistoryFragment,
    private val selectData: ArrayList<Series>,
) : Function0<Unit> {
    override fun invoke() {
        (fragment.dialogLazy.value as LoadingDialog).show()
        val selectData = selectData
        // For codes "a" and "b" this gives "a,b"; an empty selection gives "".
        val showCodes = selectData
                .map { it.showIdCode }
                .joinToString(separator = ",")
        fragment.viewModel.deleteHistory(showCodes)
                .observe(
                    fragment.viewLifecycleOwner,
                    SwitchingLiveDataObserver(
                        HistoryBatchDeleteDoneLambda(fragment, selectData),
                        1,
                    ),
                )
    }
}
