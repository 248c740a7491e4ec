package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import kotlin.jvm.internal.Ref

internal class RestoreInputFocusOnDismiss(
    private val showIme: Ref.BooleanRef,
    private val episodeComment: EpisodeComment,
    private val optionsSheet: OptionsSheet,
) :
    () -> Unit {
    override fun invoke() {
        if (showIme.element) {
            // 恢复状态
            episodeComment.binding.commentInput.run {
                // Puts the caret after the existing text; null text puts it at 0.
                setSelection(text?.length ?: 0)
                val activity = optionsSheet.requireActivity()
                // Focus and keyboard wait 300 ms on the handler. The activity is taken before
                // posting, so the delayed block never calls requireActivity.
                episodeComment.handler.postDelayed(
                    {
                        requestFocusFromTouch()
                        activity.showKeyboard(this)
                    }, 300
                )
            }
        }
    }
}
