package com.selrevik.video.view.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Lists the download qualities with the current one checked; picking one reports its index. */
class QualitySelectDialog(
    private val context: Context,
    private val qualities: List<String>,
    private val resolutionIndex: Int,
    private val onSelect: (Int) -> Unit
) {
    fun show() {
        AlertDialog.Builder(context)
            .setSingleChoiceItems(qualities.toTypedArray(), resolutionIndex) { dialog, which ->
                dialog.dismiss()
                onSelect(which)
            }
            .show()
    }
}
