/*
 * When the panel's bottom sheet is swiped hidden, it dismisses the dialog and then resets the
 * behavior to collapsed, so the sheet is not left hidden for the next showing. Slide offsets are
 * ignored.
 */
package com.selrevik.video.activity.detail

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class UpnpPanelSheetCallback(
    val dialog: UpnpPanelDialog,
    val behavior: BottomSheetBehavior<View>,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Do nothing
    }
}
