package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CommentDialogueFlowCollector(dialogue: EpisodeCommentDialogue) {
    // collectLatest cancels an unfinished handleDialogueFlow call when a newer value arrives.
    EpisodeCommentDialogue.getCommentViewModel(dialogue).commentDialogueFlow.collectLatest {
        dialogue.handleDialogueFlow(it)
    }
}
