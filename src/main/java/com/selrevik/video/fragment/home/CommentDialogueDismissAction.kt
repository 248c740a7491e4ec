package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import kotlin.jvm.internal.Ref

class CommentDialogueDismissAction(
    private val showIme: Ref.BooleanRef,
    private val dialogue: EpisodeCommentDialogue,
    private val sheet: OptionsSheet
) : () -> Unit {
    override fun invoke() {
        // The edit option sets this flag. Without it, dismissing leaves the keyboard closed.
        if (showIme.element) {
            // This puts the cursor after the restored text. An empty input gives position 0.
            dialogue.commentBinding.commentInput.setSelection(dialogue.commentBinding.commentInput.text?.length ?: 0)
            val activity = sheet.requireActivity()
            val input = dialogue.commentBinding.commentInput
            // bring the keyboard up once the sheet has gone
            dialogue.handler.postDelayed(
                androidx.camera.core.impl.m_2(5, activity, input),
                300
            )
        }
    }
}
