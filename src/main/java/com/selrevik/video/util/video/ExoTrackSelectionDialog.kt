package com.selrevik.video.util.video

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment

/** ExoPlayer's track selection dialog: its OK button hands the choice to [onClickListener]. */
class ExoTrackSelectionDialog : DialogFragment() {
    var onClickListener: DialogInterface.OnClickListener? = null

    companion object {
        /** The OK button: reports a positive click to the listener, then closes the dialog. */
        @JvmStatic
        fun handleOkClick(dialog: ExoTrackSelectionDialog, view: View) {
            dialog.onClickListener?.onClick(dialog.dialog, DialogInterface.BUTTON_POSITIVE)
            dialog.dismiss()
        }
    }
}
