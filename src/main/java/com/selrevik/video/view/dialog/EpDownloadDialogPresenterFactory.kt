/*
 * Builds a DownloadPromptHelper for the dialog's owner activity; the cast fails when that owner is
 * null or not a FragmentActivity.
 */
package com.selrevik.video.view.dialog

import androidx.fragment.app.FragmentActivity
import com.selrevik.video.activity.detail.DownloadPromptHelper

internal class EpDownloadDialogPresenterFactory(
    private val dialog: EpDownloadDialog
) : () -> DownloadPromptHelper {
    override fun invoke(): DownloadPromptHelper {
        return DownloadPromptHelper(dialog.ownerActivity as FragmentActivity)
    }
}
