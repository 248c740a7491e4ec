/*
 * Forwards each check change to the confirm dialog's checkChangeListener, which is read at change
 * time, so a listener set later still receives it.
 */
package com.selrevik.video.view.dialog

import android.widget.CompoundButton

internal class ConfirmCheckedChangeListener(
    private val dialog: ConfirmDialog
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        dialog.checkChangeListener?.onCheckedChanged(
            buttonView,
            isChecked
        )
    }
}
