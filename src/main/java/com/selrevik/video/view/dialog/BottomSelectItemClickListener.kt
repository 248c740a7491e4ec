/*
 * Handles a tap on a bottom-select row: without a dialog listener it does nothing, otherwise it
 * reports only a choice that differs from selectedItem and then dismisses.
 */
package com.selrevik.video.view.dialog

import android.view.View

internal class BottomSelectItemClickListener(
    private val dialog: BottomSelectDialog,
    private val item: Any?,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog.listener != null) {
            if (item == dialog.selectedItem) {
                dialog.dismiss()
            } else {
                dialog.listener?.onItemSelect(position, item)
                dialog.dismiss()
            }
        }
    }
}
