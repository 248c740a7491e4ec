/*
 * Returns the PlayerViewModel scoped to the dialog's owner activity, so all callers with that
 * owner share one instance; the cast fails without a FragmentActivity owner.
 */
package com.selrevik.video.view.dialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selrevik.video.viewmodel.PlayerViewModel

internal class EpDownloadPlayerViewModelProvider(
    private val dialog: EpDownloadDialog
) : () -> PlayerViewModel {
    override fun invoke(): PlayerViewModel {
        return ViewModelProvider(dialog.ownerActivity as FragmentActivity)[PlayerViewModel::class.java]
    }
}
