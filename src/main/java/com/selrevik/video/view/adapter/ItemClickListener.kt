package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.EpComment

/** A tap on a comment's avatar opens its author: kind 0 in EpCommentAdapter, any other in EpCommentDetailAdapter. */
class ItemClickListener(private val kind: Int, private val comment: EpComment, private val adapter: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val user = comment.user ?: return
        when (kind) {
            0 -> (adapter as EpCommentAdapter).userClickListener?.invoke(user)
            else -> (adapter as EpCommentDetailAdapter).userClickListener?.invoke(user)
        }
    }
}
