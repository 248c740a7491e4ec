/*
 * Fetches the PlayerViewModel scoped to the dialog's owner activity, so the dialog shares it with
 * that activity. The owner must be a FragmentActivity.
 */
package com.selrevik.video.view.dialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selrevik.video.viewmodel.PlayerViewModel

internal class EpSelectDialogPlayerViewModel(
    private val dialog: EpSelectDialog
) : () -> PlayerViewModel {
    override fun invoke(): PlayerViewModel {
        return ViewModelProvider(dialog.ownerActivity as FragmentActivity)
            .get(PlayerViewModel::class.java)
    }
}
