/*
 * Runs when the comment dialogue's option sheet is dismissed. If the shared showIme flag was set
 * by choosing edit, it moves the cursor to the end of the emoji input and shows the keyboard 300
 * ms later on the dialogue's main handler.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.framework.util.KeyboardUtils
import kotlin.jvm.internal.Ref

class CommentDialogueDismissAction(
    private val showIme: Ref.BooleanRef,
    private val dialogue: EpisodeCommentDialogue,
    private val sheet: OptionSheet
) : () -> Unit {
    override fun invoke() {
        if (showIme.element) {
            dialogue.commentBinding.emojiInput.setSelection(dialogue.commentBinding.emojiInput.text?.length ?: 0)
            // Taken now, because requireActivity throws once the sheet is detached, which it may
            // be when the delayed task runs.
            val activity = sheet.requireActivity()
            val input = dialogue.commentBinding.emojiInput
            // bring the keyboard up once the sheet has gone
            dialogue.mainHandler.postDelayed(
                { KeyboardUtils.showSoftInput(activity, input) },
                300
            )
        }
    }
}
