package com.selrevik.video.fragment

import com.selrevik.video.activity.FunctionObserver
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.VideoHistoryViewModel

/**
 * Shows the loading dialog and clears the whole watch history; the result is
 * handled by [HistoryDeleteDoneLambda].
 */
internal class HistoryLoadLambda(
    private val fragment: HistoryFragment,
) : Function0<Unit> {
    override fun invoke() {
        (fragment.dialogLazy.value as LoadingDialog).show()
        fragment.viewModel.clearAllHistory()
                .observe(fragment.viewLifecycleOwner, FunctionObserver(1, HistoryDeleteDoneLambda(fragment)))
    }
}
