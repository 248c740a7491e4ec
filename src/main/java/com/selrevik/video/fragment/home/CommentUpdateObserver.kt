/*
 * Collects comment update results from the detail screen's view model and shows the outcome in the
 * UI. A failure shows a toast and restores the comment's text, and a success shows a toast and
 * rebinds the comment when it is the one being replied to.
 */
package com.selrevik.video.fragment.home

import com.selrevik.framework.util.StringUtils
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest

internal class CommentUpdateObserver(private val detail: EpisodeCommentDetail) {

    suspend operator fun invoke() {
        detail.viewModel.updateResult.collectLatest { (comment, result) ->
            val vm = detail.viewModel
            // Results are dropped while the comment page is not active, so the views below are not
            // touched.
            if (!detail.isCommentPageActive()) return@collectLatest
            if (!result.isSucceed()) {
                // The server message is used when it is non-empty; otherwise the generic failure
                // string is shown.
                ToastUtils.showFailureToast(
                    if (StringUtils.isNotEmpty(result.msg)) result.msg else detail.getString(R.string.failed_to_update_comment),
                    false
                )
                // Put the original text back into the input after a failed update
                comment.message?.let {
                    detail.binding.emojiInput.setText(HtmlTextUtil.parseHtml(it).toString())
                }
                return@collectLatest
            }
            ToastUtils.showSuccessToastRes(R.string.success_to_update_comment)
            if (comment == vm.getReplyComment()) {
                vm.getReplyComment()?.let { detail.bindComment(it) }
            }
        }
    }
}
