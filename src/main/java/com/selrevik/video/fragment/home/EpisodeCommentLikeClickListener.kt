/*
 * Toggles the like on a comment from the detail header. It first asks the adapter's click callback
 * whether to go ahead, then changes the like flag and count on the comment object itself. Last, it
 * refreshes the header's count text and like icon.
 */
package com.selrevik.video.fragment.home

import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

internal class EpisodeCommentLikeClickListener(
    val detail: EpisodeCommentDetail,
    val comment: EpComment,
    val binding: ItemEpisodeCommentDetailHeaderBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = detail.pagingAdapter as EpCommentDetailAdapter
        val handler = adapter.commentClickListener
        // With no callback set, the toggle goes ahead; a callback that returns false cancels it.
        val handled = handler?.invoke(comment) ?: true
        if (!handled) return

        // Any like value other than 0 counts as liked and is reset to 0.
        if (comment.like == 0) {
            comment.likeCount++
            comment.like = 1
        } else {
            // Unliking never takes the count below zero: a count of 0 stays 0.
            comment.likeCount = (comment.likeCount - 1).coerceAtLeast(0)
            comment.like = 0
        }
        binding.likeCountView.text = comment.likeCount.toString()
        val icon = if (comment.like == 1) {
            detail.requireActivity().getDrawable(R.drawable.ic_like)
        } else {
            detail.requireActivity().getDrawable(R.drawable.ic_like_empty)
        }
        binding.likeIcon.setImageDrawable(icon)
    }
}
