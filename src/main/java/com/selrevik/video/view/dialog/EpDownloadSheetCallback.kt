/*
 * Ties the dialog's bottom margin to the sheet: sliding up shrinks it from videoHeight toward 0,
 * and zero or negative offsets or the hidden state restore videoHeight.
 */
package com.selrevik.video.view.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class EpDownloadSheetCallback(
    private val dialog: EpDownloadDialog
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (slideOffset > 0f) {
            // With videoHeight 600, offset 0.25 gives 450 and offset 1 gives 0; the clamps keep
            // the result within 0..videoHeight.
            val bottom =
                ((1 - slideOffset) * dialog.videoHeight).toInt().coerceAtMost(dialog.videoHeight)
                    .coerceAtLeast(0)
            EpDownloadDialog.setBottomMargin(dialog, bottom)
        } else {
            EpDownloadDialog.setBottomMargin(dialog, dialog.videoHeight)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                EpDownloadDialog.setBottomMargin(dialog, dialog.videoHeight)
            }
            else -> {

            }
        }
    }
}
