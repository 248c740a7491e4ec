/*
 * Collects reply-send results for a comment detail page. A failure shows a toast with the returned
 * message, or a fallback string when that message is empty. A success shows a toast, then
 * refreshes and rebinds the reply comment.
 */
package com.selrevik.video.fragment.home

import com.selrevik.framework.util.StringUtils
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest

/**
 * 观察评论是否发送成功
 * 1. 如果发送成功，就在回到前台的时候Toast提示
 * 2. 刷新评论
 */
internal suspend fun CommentDetailSendCollector(detail: EpisodeCommentDetail) {
    // The first component of each pair is ignored. Results that arrive while the page is inactive
    // are dropped.
    detail.viewModel.detailReplyResult.collectLatest { (_, it) ->
        if (!detail.isCommentPageActive()) return@collectLatest

        if (!it.isSucceed()) {
            val msg =
                if (StringUtils.isNotEmpty(it.msg)) it.msg else detail.getString(R.string.failed_to_send_comment)
            ToastUtils.showFailureToast(msg, false)
            return@collectLatest
        }

        ToastUtils.showSuccessToastRes(R.string.success_to_send_comment)
        detail.startRefreshing()
        // Rebinding happens only when the view model returns a non-null reply comment.
        detail.viewModel.getReplyComment()?.let { detail.bindComment(it) }
    }
}
