/*
 * Toggles the like state of a comment shown in a message row when it is tapped. It changes the
 * comment's like flag and count in place, then refreshes the row's count text and heart icon.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.databinding.ItemMessageCommentBinding
import com.selrevik.video.olcs.R
import kotlin.jvm.internal.Ref

class CommentLikeClickListener(
    private val adapter: MessageAdapter,
    private val message: Message,
    private val comment: EpComment,
    private val binding: ItemMessageCommentBinding,
    private val context: Ref.ObjectRef<Context>
) : View.OnClickListener {

    override fun onClick(v: View) {
        val message = message
        val comment = comment
        val dataBinding = binding
        val context = context
        val onMessageLongClickListener = adapter.onMessageLongClickListener
        // The toggle runs only when the adapter's onMessageLongClickListener is unset or returns
        // true for this message. A false result leaves the comment and the row unchanged.
        if (onMessageLongClickListener == null || onMessageLongClickListener.invoke(message)) {
            if (comment.like == 0) {
                comment.likeCount = comment.likeCount + 1
                comment.like = 1
            } else {
                // Unliking clamps the count at zero, so a count of 0 stays 0 instead of becoming
                // -1.
                comment.likeCount = if (comment.likeCount - 1 < 0) 0 else comment.likeCount - 1
                comment.like = 0
            }
            dataBinding.tvLikeCount.text = comment.likeCount.toString()
            val drawable =
                if (comment.like == 1) (context.element as Context).getDrawable(R.drawable.ic_like) else (context.element as Context).getDrawable(
                    R.drawable.ic_like_empty
                )
            dataBinding.ivLike.setImageDrawable(drawable)
        }
    }
}
