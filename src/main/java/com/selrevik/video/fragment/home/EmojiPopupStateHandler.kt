/*
 * On each detailId value, dismisses the emoji popup and logs a page-shown event while the dialogue
 * is active. Otherwise it logs page-hidden unless the id is comment_dialogue.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.StatsTracker
import kotlinx.coroutines.flow.FlowCollector

class EmojiPopupStateHandler(
    private val dialogue: EpisodeCommentDialogue
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        when {
            dialogue.isCommentDialogueActive() -> {
                dialogue.emojiPopup.dismiss()
                StatsTracker.onPageShown(dialogue)
            }
            // An inactive dialogue whose id is comment_dialogue sends no event.
            value != R.id.comment_dialogue -> StatsTracker.onPageHidden(dialogue)
        }
    }
}
