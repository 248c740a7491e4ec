/*
 * Forwards each reply-target value to handleDialogueFlow, and a newer value cancels any handler
 * still suspended.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CommentDialogueFlowCollector(dialogue: EpisodeCommentDialogue) {
    dialogue.commentViewModel.dialogueReplyTargetFlow.collectLatest {
        dialogue.handleDialogueFlow(it)
    }
}
