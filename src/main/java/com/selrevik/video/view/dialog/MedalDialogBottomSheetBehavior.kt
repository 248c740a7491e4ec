/*
 * Returns the BottomSheetBehavior of the parent of MedalDialog's binding root, which must already
 * sit inside a bottom-sheet container.
 */
package com.selrevik.video.view.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class MedalDialogBottomSheetBehavior(
    private val dialog: MedalDialog
) : () -> BottomSheetBehavior<View> {
    override fun invoke(): BottomSheetBehavior<View> {
        return BottomSheetBehavior.from(dialog.binding.root.parent as View)
    }
}
