/*
 * Flips a comment's like state through the view model: a like of 1 becomes 0, and any other value
 * becomes 1.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.viewmodel.CommentViewModel

suspend fun toggleCommentDetailLike(detail: EpisodeCommentDetail, comment: EpComment) {
  CommentViewModel.likeComment(comment.id, if (comment.like == 1) 0 else 1)
}
