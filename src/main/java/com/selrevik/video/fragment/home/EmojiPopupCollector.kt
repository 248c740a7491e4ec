/*
 * Streams the comment view model's detailId into an EmojiPopupStateHandler for the dialogue.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

class EmojiPopupCollector(private val dialogue: EpisodeCommentDialogue) {
    suspend operator fun invoke() {
        dialogue.commentViewModel.detailId.collectLatest(EmojiPopupStateHandler(dialogue)::emit)
    }
}
