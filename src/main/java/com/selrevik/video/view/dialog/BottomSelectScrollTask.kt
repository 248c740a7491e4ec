/*
 * Scrolls the list to the stored position when run, but skips the scroll if the dialog has stopped
 * showing by then.
 */
package com.selrevik.video.view.dialog

import androidx.recyclerview.widget.RecyclerView

class BottomSelectScrollTask(
    private val dialog: BottomSelectDialog,
    private val recyclerView: RecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            recyclerView.scrollToPosition(position)
        }
    }
}
