/*
 * Keeps the pager's bottom margin in EpSelectDialog in step with the bottom sheet. The margin is
 * the full videoHeight while the sheet is hidden or at or below its collapsed offset, and it
 * shrinks linearly toward zero as the sheet expands.
 */
package com.selrevik.video.view.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class EpSelectDialogBottomSheetCallback(
    private val dialog: EpSelectDialog
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.setPagerBottomMargin(dialog.videoHeight)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // For example, with videoHeight 600, an offset of 0.25 gives 450 and an offset of 1 gives
        // 0. The coercions keep the result within 0..videoHeight.
        if (slideOffset > 0) {
            dialog.setPagerBottomMargin(
                (dialog.videoHeight * (1 - slideOffset))
                    .toInt()
                    .coerceAtMost(dialog.videoHeight)
                    .coerceAtLeast(0)
            )
        } else {
            dialog.setPagerBottomMargin(dialog.videoHeight)
        }
    }
}
