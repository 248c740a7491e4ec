/*
 * Redraws just the one row at position, and only when it is selectable or selected; if both flags
 * are false, nothing is refreshed.
 */
package com.selrevik.video.view.dialog

internal class EpDownloadItemChangedHandler(
    private val fragment: EpDownloadFragment,
    private val position: Int
) : (Boolean, Boolean) -> Unit {
    override fun invoke(selectable: Boolean, hasSelected: Boolean) {
        if (selectable || hasSelected) {
            fragment.binding.recyclerView.adapter?.notifyItemRangeChanged(
                position,
                1
            )
        }
    }
}
