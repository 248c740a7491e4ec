/*
 * Sends the opposite of a comment's current like state to CommentViewModel.likeComment.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.viewmodel.CommentViewModel

/**
 * 评论点赞功能处理器
 * 用于处理剧集评论的点赞和取消点赞操作
 */
class EpisodeCommentLikeToggler(
    private val comment: EpisodeComment,
    private val epComment: EpComment
) {

    /**
     * 切换评论的点赞状态
     * 根据当前评论的点赞状态，执行相反的操作
     * - 如果已点赞(like=1)，则取消点赞
     * - 否则点赞
     */
    suspend fun toggle() {
        // A like of 1 sends 0 to unlike it; any other value, such as 0, sends 1.
        CommentViewModel.likeComment(
            epComment.id,
            if (epComment.like == 1) 0 else 1
        )
    }
}
