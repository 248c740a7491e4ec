/*
 * Flips a comment's like state: a like of 1 sends 0, and any other value sends 1.
 */
package com.selrevik.video.fragment

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.viewmodel.CommentViewModel

internal suspend fun toggleCommentLike(story: UserStory, comment: EpComment) {
    CommentViewModel.likeComment(comment.id, if (comment.like == 1) 0 else 1)
}
