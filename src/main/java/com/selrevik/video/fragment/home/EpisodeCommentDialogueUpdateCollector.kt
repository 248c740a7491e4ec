/*
 * Reacts to comment update results from the view model's updateResult flow with a success or a
 * failure toast. On failure it also puts the comment's message back into the emoji input, so the
 * text is restored after an update that did not go through.
 */
package com.selrevik.video.fragment.home

import com.selrevik.framework.util.StringUtils
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest

/**
 * EpisodeCommentDialogueUpdateCollector 类用于处理评论更新操作的结果。
 * 它负责收集和处理评论更新后的反馈信息，并相应地更新UI界面。
 */
class EpisodeCommentDialogueUpdateCollector(private val dialogue: EpisodeCommentDialogue) {

    /**
     * 开始收集并处理评论更新操作的结果。
     * 收集更新结果流并根据结果显示成功或失败提示，失败时恢复输入框内容。
     */
    suspend fun collect() {
        dialogue.commentViewModel.updateResult.collectLatest {
            // 如果页面未处于活动状态，则不执行后续操作
            if (!dialogue.isCommentDialogueActive()) return@collectLatest
            if (!it.second.isSucceed()) {
                // 如果更新失败，优先使用返回的错误信息，若无则使用默认错误信息
                val errorMessage = if (StringUtils.isNotEmpty(it.second.msg)) {
                    it.second.msg
                } else {
                    dialogue.getString(R.string.failed_to_update_comment)
                }
                ToastUtils.showFailureToast(
                    errorMessage,
                    false
                )

                // 如果评论消息不为空，则将其设置到输入框中
                val message = it.first.message
                // The message is parsed as HTML, and toString keeps only its plain characters, so
                // tags and styling do not reach the input. A null message leaves the input
                // unchanged.
                if (message != null) {
                    dialogue.commentBinding.emojiInput.setText(
                        HtmlTextUtil.parseHtml(message).toString()
                    )
                }
            } else {
                // 更新成功时显示成功提示
                ToastUtils.showSuccessToastRes(R.string.success_to_update_comment)
            }
        }
    }
}
