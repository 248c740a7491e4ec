/*
 * Reacts to each result from the detail screen's detailAddResult. On success it shows a
 * delete-success toast and rebinds the current reply comment. On failure it shows the server
 * message, or a default string when that message is empty. Nothing is shown while the comment page
 * is inactive.
 */
package com.selrevik.video.fragment.home

import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class DeleteCommentHandler(
    private val detail: EpisodeCommentDetail
) : FlowCollector<Pair<*, BaseResponse>> {
    override suspend fun emit(value: Pair<*, BaseResponse>) {
        val (_, result) = value
        // Only the response part of the pair is used, and results that arrive while the page is
        // inactive are dropped with no toast.
        if (!detail.isCommentPageActive()) {
            return
        }

        if (result.isSucceed()) {
            ToastUtils.showSuccessToastRes(R.string.delete_comment_success)
            // The rebind is skipped when getReplyComment returns null.
            detail.viewModel.getReplyComment()?.let { detail.bindComment(it) }
        } else {
            val failMsg = if (StringUtils.isNotEmpty(result.msg)) {
                result.msg
            } else {
                detail.getString(R.string.failed_to_delete_comment)
            }
            ToastUtils.showFailureToast(failMsg, false)
        }
    }
}
