/*
 * Handles one comment-update result. On failure it shows the server message or a fallback string
 * and puts the comment's text back into the input. On success it shows a toast and rebinds the
 * reply comment if that is the comment that was updated.
 */
package com.selrevik.video.fragment.home

import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.ToastUtils

internal class CommentUpdateCollector(private val detail: EpisodeCommentDetail) :
    suspend (Pair<EpComment, BaseResponse>) -> Unit {
    override suspend fun invoke(value: Pair<EpComment, BaseResponse>) {
        // Results that arrive after the comment page is no longer active are dropped without any
        // toast.
        if (!detail.isCommentPageActive()) return

        val (comment, response) = value

        if (!response.isSucceed()) {
            ToastUtils.showFailureToast(
                if (StringUtils.isNotEmpty(response.msg)) response.msg else detail.getString(R.string.failed_to_update_comment), false
            )
            comment.message?.let {
                // The stored message is parsed as HTML and reduced to plain text before it refills
                // the input.
                detail.binding.emojiInput.setText(HtmlTextUtil.parseHtml(it).toString())
            }
            return
        }

        ToastUtils.showSuccessToastRes(R.string.success_to_update_comment)
        // The view model's reply comment is checked with equals, and it is read again before
        // binding.
        if (comment == detail.viewModel.getReplyComment()) {
            detail.viewModel.getReplyComment()?.let { detail.bindComment(it) }
        }
    }
}
