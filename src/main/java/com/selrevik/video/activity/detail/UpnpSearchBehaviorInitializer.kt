/*
 * Creates the bottom sheet behavior for the search dialog's container view. Peek height is set to
 * the full screen height, and the attached callback dismisses the dialog once the sheet is hidden.
 */
package com.selrevik.video.activity.detail

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class UpnpSearchBehaviorInitializer(
    private val dialog: UpnpSearchDialog,
) : () -> BottomSheetBehavior<View> {
    override fun invoke(): BottomSheetBehavior<View> =
        BottomSheetBehavior.from(dialog.binding.root.parent as View).apply {
            peekHeight = dialog.context.resources.displayMetrics.heightPixels
            setBottomSheetCallback(UpnpSearchSheetCallback(dialog, this))
        }
}
