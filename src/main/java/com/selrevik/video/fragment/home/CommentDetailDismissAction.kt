/*
 * Runs when a comment option sheet is dismissed. Only if the edit option set the shared showIme
 * flag, it puts the comment detail's emoji input back into typing mode.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.framework.util.KeyboardUtils
import kotlin.jvm.internal.Ref

class CommentDetailDismissAction(
    private val showIme: Ref.BooleanRef,
    private val detail: EpisodeCommentDetail,
    private val sheet: OptionSheet
) : () -> Unit {
    override fun invoke() {
        if (showIme.element) {
            // The cursor goes to the end of the text; null text counts as length 0.
            detail.binding.emojiInput.setSelection(detail.binding.emojiInput.text?.length ?: 0)
            // Taken now, because requireActivity throws once the sheet is detached, and it may be
            // by the time the delayed task runs.
            val activity = sheet.requireActivity()
            val input = detail.binding.emojiInput
            // bring the keyboard up once the sheet has gone
            detail.mainHandler.postDelayed(
                { KeyboardUtils.showSoftInput(activity, input) },
                300
            )
        }
    }
}
