/*
 * Toggles the like state of a comment in the episode comment detail list. The adapter's
 * commentClickListener can veto the toggle by returning false. Otherwise the comment's like flag
 * and count change in place and the count text and icon are redrawn. The drawables come from a
 * Context held in a shared mutable reference that is read only at click time.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBinding
import com.selrevik.video.olcs.R
import kotlin.jvm.internal.Ref

class EpCommentDetailLikeClickListener(
    private val adapter: EpCommentDetailAdapter,
    private val comment: EpComment,
    private val binding: ItemEpisodeCommentDetailBinding,
    private val context: Ref.ObjectRef<Context?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.commentClickListener?.also {
            //拦截点赞
            if (!it(comment)) return
        }
        //更新本地状态
        if (comment.like == 0) {
            // For example, like 0 with likeCount 4 becomes like 1 with likeCount 5; clicking again
            // gives back 0 and 4.
            comment.likeCount++
            comment.like = 1
        } else {
            comment.likeCount = (comment.likeCount - 1).coerceAtLeast(0)
            comment.like = 0
        }
        binding.likeCountView.text = comment.likeCount.toString()
        binding.likeIcon.setImageDrawable(
            if (comment.like == 1) {
                // The !! throws if the shared reference has been cleared to null before the click.
                context.element!!.getDrawable(R.drawable.ic_like)
            } else {
                context.element!!.getDrawable(R.drawable.ic_like_empty)
            }
        )
    }

}
