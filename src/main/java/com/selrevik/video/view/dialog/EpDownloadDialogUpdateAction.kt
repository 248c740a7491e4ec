/*
 * Calls the dialog's downloadEpisodes each time it is invoked.
 */
package com.selrevik.video.view.dialog

internal class EpDownloadDialogUpdateAction(
    private val dialog: EpDownloadDialog
) : () -> Unit {
    override fun invoke() {
        dialog.downloadEpisodes()
    }
}
