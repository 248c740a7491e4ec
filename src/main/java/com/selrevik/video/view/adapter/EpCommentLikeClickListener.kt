/*
 * Toggles a like on an episode comment row, with the adapter's replyActionListener as the gate
 * that can stop the toggle by returning false. Otherwise the comment's like flag and likeCount
 * change in place, and the count and icon are redrawn. The drawables come from the Context in the
 * shared reference, which must be non-null when the click happens.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.olcs.R
import kotlin.jvm.internal.Ref

class EpCommentLikeClickListener(
    private val adapter: EpCommentAdapter,
    private val comment: EpComment,
    private val binding: ItemEpisodeCommentBinding,
    private val context: Ref.ObjectRef<Context?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.replyActionListener?.also {
            //拦截了
            if (!it(comment)) return
        }
        //更新本地状态
        if (comment.like == 0) {
            comment.likeCount++
            comment.like = 1
        } else {
            // Decrements without going below 0, so a count of 0 stays 0 when the like is removed.
            comment.likeCount = (comment.likeCount - 1).coerceAtLeast(0)
            comment.like = 0
        }
        binding.likeCountView.text = comment.likeCount.toString()
        binding.likeIcon.setImageDrawable(
            if (comment.like == 1) {
                context.element!!.getDrawable(R.drawable.ic_like)
            } else {
                context.element!!.getDrawable(R.drawable.ic_like_empty)
            }
        )
    }

}
