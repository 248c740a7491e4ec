/*
 * Dismisses the register dialog when its sheet is dragged to hidden, then sets the behavior back
 * to collapsed so it is not left hidden; slide events are ignored.
 */
package com.selrevik.video.fragment.login

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class RegisterSheetStateCallback(private val dialog: EmailRegisterSheetDialog) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
            dialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
