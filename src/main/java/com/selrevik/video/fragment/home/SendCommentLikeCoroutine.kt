/*
 * Toggles a like on the comment behind a message. When the user is not logged in, or the comment
 * is their own, it clears the shared sendLike flag and stops, showing a failure toast in the
 * second case.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class SendCommentLikeCoroutine(
    private val message: Message,
    private val fragment: MessageFragment,
    private val sendLike: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        // Any msgType other than 1 returns at once and leaves sendLike unchanged.
        if (message.msgType != 1) {
            return
        }

        if (!(fragment.requireActivity() as MainActivity).ensureLoggedIn()) {
            sendLike.element = false
            return
        }

        val user = message.user
        if (user != null && SessionPref.getUserId() == user.userId) {
            ToastUtils.showFailureToast(fragment.getString(R.string.can_not_like_my_comment), false)
            sendLike.element = false
            return
        }

        // A msgType 1 message must carry a CommentMessage with a non-null comment, or the cast or
        // !! throws.
        val message = message.message as CommentMessage
        val comment = message.comment!!

        // A comment with like 1 is sent 0, and any other like value, such as 0, is sent 1.
        CommentViewModel.likeComment(comment.id, if (comment.like != 1) 1 else 0)
    }
}
