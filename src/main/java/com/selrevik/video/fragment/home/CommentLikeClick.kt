/*
 * Decides whether a like tap in the episode comment dialogue goes ahead. A logged-out user, or the
 * comment's own author, gets false. Otherwise the like state is flipped in a lifecycle-bound
 * coroutine and true is returned.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.viewmodel.CommentViewModel
import kotlinx.coroutines.launch

class CommentLikeClick(private val dialogue: EpisodeCommentDialogue) : (EpComment) -> Boolean {
  override fun invoke(comment: EpComment): Boolean {
    val mainActivity = dialogue.requireActivity() as MainActivity
    return if (mainActivity.ensureLoggedIn()) {
      val user = comment.user
      // If a comment has no user, the self-like check is skipped.
      if (user != null && SessionPref.getUserId() == user.userId) {
        val copy = dialogue.getString(R.string.can_not_like_my_comment)
        ToastUtils.showFailureToast(copy, false)
        return false
      }
      dialogue.lifecycleScope.launch {
        CommentViewModel.likeComment(comment.id, if (comment.like == 1) 0 else 1)
      }
      // The launch does not wait, so true is returned before the like request finishes.
      true
    } else false
  }
}
