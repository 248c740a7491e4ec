/*
 * After the option sheet is dismissed, and only if showIme is set, moves the cursor to the end of
 * the comment input. Then, 300 ms later, it refocuses the input and shows the soft keyboard.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.framework.util.KeyboardUtils
import kotlin.jvm.internal.Ref

internal class RestoreInputFocusOnDismiss(
    private val showIme: Ref.BooleanRef,
    private val episodeComment: EpisodeComment,
    private val optionsSheet: OptionSheet,
) :
    () -> Unit {
    override fun invoke() {
        if (showIme.element) {
            // 恢复状态
            episodeComment.binding.emojiInput.run {
                setSelection(text?.length ?: 0)
                // The activity is read before posting, because requireActivity throws if the sheet
                // is detached by the time the delayed block runs.
                val activity = optionsSheet.requireActivity()
                episodeComment.mainHandler.postDelayed(
                    {
                        requestFocusFromTouch()
                        KeyboardUtils.showSoftInput(activity, this)
                    }, 300
                )
            }
        }
    }
}
