/*
 * Routes a click to a callback chosen by the integer type, casting the untyped target and adapter
 * values to whatever each branch expects. Types 0 to 2 pass a comment, a message's user or a medal
 * to a listener. Any other type reverses a BottomSelectDialog's list and resubmits it.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.view.DeferredViewTask
import com.selrevik.video.view.dialog.BottomSelectDialog

class AdapterActionClickListener(
    private val type: Int,
    private val target: Any,
    val adapter: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (target as EpCommentAdapter).moreActionListener?.invoke(adapter as EpComment)
            }
            1 -> {
                (target as Message).user?.also {
                    (adapter as MessageAdapter).onUserClickListener?.invoke(it)
                }
            }
            2 -> {
                (target as UserMedalAdapter).onMedalClick?.invoke(adapter as Medal)
            }
            else -> {
                target as BottomSelectDialog
                adapter as BottomSelectDialog.SelectAdapter
                // Flips between 0 and 1; any value other than 0 becomes 0.
                target.sortDescending = if (target.sortDescending == 0) 1 else 0
                target.updateSortText()
                // Reassigns items to the reversed copy, so the dialog's list and the submitted
                // list stay in the same order.
                target.items = target.items.reversed()
                adapter.submitList(target.items, DeferredViewTask(target, 1))
            }
        }
    }
}
