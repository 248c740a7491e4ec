package com.selrevik.video.view.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.selrevik.video.bean.parcel.EpComment

/** The sender's nick at the start of a sub-comment line: a tap opens that user. */
class CommentSpan(private val comment: EpComment, private val adapter: EpCommentAdapter) : ClickableSpan() {
    override fun onClick(widget: View) {
        comment.user?.let { adapter.userClickListener?.invoke(it) }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
