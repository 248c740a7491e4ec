/*
 * Refreshes the dialog's downloaded count each time it is invoked.
 */
package com.selrevik.video.view.dialog

internal class EpDownloadDialogRefreshAction(
    private val dialog: EpDownloadDialog
) : () -> Unit {
    override fun invoke() {
        dialog.updateDownloadedCount()
    }
}
