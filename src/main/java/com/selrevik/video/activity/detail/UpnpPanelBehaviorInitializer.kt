/*
 * Creates the bottom sheet behavior for the panel dialog's container view. It sets peek height to
 * the full screen height and attaches the callback that dismisses on hide.
 */
package com.selrevik.video.activity.detail

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class UpnpPanelBehaviorInitializer(private val dialog: UpnpPanelDialog) : () -> BottomSheetBehavior<View> {
    override fun invoke(): BottomSheetBehavior<View> =
        BottomSheetBehavior.from(dialog.binding.root.parent as View).apply {
            peekHeight = dialog.context.resources.displayMetrics.heightPixels
            setBottomSheetCallback(UpnpPanelSheetCallback(dialog, this))
        }
}
