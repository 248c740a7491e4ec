/*
 * Collects send results for the comment dialogue. A failure shows a toast with the returned
 * message or a fallback string. A success sets commentSent to true before showing the success
 * toast.
 */
package com.selrevik.video.fragment.home

import com.selrevik.framework.util.StringUtils
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CommentDialogueCollector(dialogue: EpisodeCommentDialogue) {
    // Results that arrive while the dialogue is inactive are ignored rather than handled later.
    dialogue.commentViewModel.dialogueResult.collectLatest { (_, it) ->
        if (!dialogue.isCommentDialogueActive()) return@collectLatest

        if (!it.isSucceed()) {
            val msg = if (StringUtils.isNotEmpty(it.msg)) it.msg else dialogue.getString(R.string.failed_to_send_comment)
            ToastUtils.showFailureToast(msg, false)
            return@collectLatest
        }

        dialogue.commentSent.value = true
        ToastUtils.showSuccessToastRes(R.string.success_to_send_comment)
    }
}
