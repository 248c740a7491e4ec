/*
 * Shows toasts for comment deletion results read from the view model's detailAddResult flow. In
 * each emitted pair, the second element carries the success flag and message. Results that arrive
 * while the dialogue is inactive are dropped without a toast.
 */
package com.selrevik.video.fragment.home

import com.selrevik.framework.util.StringUtils
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest

/**
 * 评论删除处理 Collector
 * 负责处理删除评论的结果显示
 */
class EpisodeCommentDialogueDeleteCollector(private val dialogue: EpisodeCommentDialogue) {

    /**
     * 启动评论删除结果的收集和处理
     */
    suspend fun collect() {
        dialogue.commentViewModel.detailAddResult.collectLatest {
            // 检查页面是否活跃
            if (!dialogue.isCommentDialogueActive()) return@collectLatest

            // 处理删除失败的情况
            if (!it.second.isSucceed()) {
                // On failure the server message is used first; an empty or null msg falls back to
                // the generic delete failure text.
                val errorMessage = if (StringUtils.isNotEmpty(it.second.msg)) {
                    it.second.msg
                } else {
                    dialogue.getString(R.string.failed_to_delete_comment)
                }
                ToastUtils.showFailureToast(errorMessage, false)
            } else {
                // 显示删除成功提示
                ToastUtils.showSuccessToastRes(R.string.delete_comment_success)

            }
        }
    }
}
