/*
 * Handles state changes of the comment dialogue bottom sheet. Collapsing or expanding dismisses
 * the emoji popup, but only while isCommentDialogueActive returns true. Hiding clears input focus,
 * nulls dialogueReference and resets the emoji and keyboard flags. Null and other states are
 * ignored.
 */
package com.selrevik.video.fragment.home

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class EpisodeCommentDialogueStateHandler(
    private val dialogue: EpisodeCommentDialogue
) : Function1<Int?, Unit> {

    override fun invoke(state: Int?) {
        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                if (dialogue.isCommentDialogueActive()) {
                    dialogue.emojiPopup.dismiss()
                }
            }

            // Unlike the other two branches, this one runs without checking
            // isCommentDialogueActive.
            BottomSheetBehavior.STATE_HIDDEN -> {
                dialogue.binding.emojiInput.clearFocus()
                dialogue.viewModel.dialogueReference.setValue(null)
                dialogue.emojiShowing = false
                dialogue.keyboardPending = false
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                if (dialogue.isCommentDialogueActive()) {
                    dialogue.emojiPopup.dismiss()
                }
            }
        }
    }
}
