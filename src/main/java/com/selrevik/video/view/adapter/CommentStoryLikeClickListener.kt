/*
 * Toggles the like state of a story comment when its like button is tapped. It flips like and
 * likeCount on the shared comment object and then redraws the count text and heart icon in the
 * row's binding. An onCommentAction callback that returns false cancels the toggle.
 */
package com.selrevik.video.view.adapter

import android.view.View
import app.config.AppConfig
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.databinding.ItemCommentStoryBinding
import com.selrevik.video.olcs.R

class CommentStoryLikeClickListener(
    private val story: CommentStory,
    private val adapter: StoryAdapter,
    private val binding: ItemCommentStoryBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A story without a comment ignores the click.
        val comment = story.comment ?: return
        adapter.onCommentAction?.also {
            if (!it(comment)) return
        }
        //更新本地状态
        if (comment.like == 0) {
            comment.likeCount++
            comment.like = 1
        } else {
            // Clamped so a count that is already 0 stays 0 instead of going to -1.
            comment.likeCount = (comment.likeCount - 1).coerceAtLeast(0)
            comment.like = 0
        }
        binding.tvLikeCount.text = comment.likeCount.toString()
        binding.ivLike.setImageDrawable(
            if (comment.like == 1) {
                AppConfig.context.getDrawable(R.drawable.ic_like)
            } else {
                AppConfig.context.getDrawable(R.drawable.ic_like_empty)
            }
        )
    }
}
