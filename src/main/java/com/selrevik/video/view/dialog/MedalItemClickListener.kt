/*
 * Handles a tap on one medal. It shows that medal's icon and requirement text when they are
 * present, then moves the dialog's selection to this position.
 */
package com.selrevik.video.view.dialog

import android.view.View
import com.selrevik.video.bean.parcel.MedalItem
import app.image.loadUrl

internal class MedalItemClickListener(
    private val item: MedalItem,
    private val dialog: MedalDialog,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        item.icon?.let { loadUrl(dialog.binding.ivMedal, it) }
        item.requirement?.let { dialog.binding.descTv.text = it }
        dialog.run {
            val last = selectedIndex
            selectedIndex = position
            // Both rows are redrawn so the old highlight clears and the new one appears. Tapping
            // the selected row just refreshes it twice.
            adapter.notifyItemChanged(last)
            adapter.notifyItemChanged(selectedIndex)
        }
    }
}
