/*
 * Runnable that does deferred work on a view or dialog, chosen by kind. Kind 0 stores an
 * ExpandableTextView's height minus its inner text view's height as its vertical padding. Any
 * other kind posts a scroll of a BottomSelectDialog's list to its selected position.
 */
package com.selrevik.video.view

import android.view.KeyEvent
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.BottomSelectScrollTask

class DeferredViewTask(
    val target: KeyEvent.Callback,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            KIND_MEASURE_PADDING -> {
                (target as ExpandableTextView).verticalPadding =
                    target.height - target.mTv.height
            }

            else -> {
                val dialog = target as BottomSelectDialog
                val content = dialog.binding.recyclerView
                // The scroll runs a further 200 ms after this task.
                content.postDelayed(BottomSelectScrollTask(dialog, content, dialog.selectedPosition), 200)
            }
        }
    }

    companion object {
        const val KIND_MEASURE_PADDING = 0
    }
}
