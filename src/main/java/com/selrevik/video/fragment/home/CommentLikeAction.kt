/*
 * Handles a like tap on an episode comment. It returns false without acting when ensureLoggedIn
 * fails or the comment belongs to the signed-in user. Otherwise it starts toggleCommentDetailLike
 * in the fragment's lifecycle scope and returns true at once, before that toggle finishes.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.launch

class CommentLikeAction(
    private val detail: EpisodeCommentDetail,
) : (EpComment) -> Boolean {

    override fun invoke(comment: EpComment): Boolean {
        if (!(detail.requireActivity() as MainActivity).ensureLoggedIn()) {
            return false
        }

        // A comment with no user skips the own-comment check and goes straight to the toggle.
        comment.user?.run {
            detail.apply {
                if (SessionPref.getUserId() == userId) {
                    ToastUtils.showFailureToast(getString(R.string.can_not_like_my_comment), false)
                    return false
                }
            }
        }

        detail.lifecycleScope.launch {
            toggleCommentDetailLike(detail, comment)
        }
        return true
    }
}
