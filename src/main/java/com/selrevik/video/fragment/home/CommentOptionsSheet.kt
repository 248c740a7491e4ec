/*
 * Configures an option sheet for one comment in the dialogue: a list with buttons, a cancel button
 * that does nothing, and delete and edit options. A selection goes through CommentOptionsListener
 * and dismissal through CommentDialogueDismissAction. Both receive the same showIme reference, so
 * an edit choice is seen when the sheet closes.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LifecycleOptionCallback
import kotlin.jvm.internal.Ref

class CommentOptionsSheet(
    private val dialogue: EpisodeCommentDialogue,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef
) : (OptionSheet) -> Unit {
    override fun invoke(sheet: OptionSheet) {
        sheet.run {
            displayMode(DisplayMode.LIST)
            displayButtons(true)
            val cancelText = dialogue.getString(R.string.cancel)
            onNegative(cancelText) {}
            val delete = dialogue.getString(R.string.delete)
            val edit = dialogue.getString(R.string.edit)
            // The array order sets the indices the listener switches on: delete is 0 and edit is
            // 1.
            val options =
                arrayOf(
                    Option(delete),
                    Option(edit)
                )
            with(*options)
            val listener = CommentOptionsListener(dialogue, comment, showIme)
            // The listener is handed to LifecycleOptionCallback together with the dialogue, rather
            // than passed to onPositive directly.
            val callback = LifecycleOptionCallback(dialogue, listener)
            onPositive(callback)
            val dismissAct = CommentDialogueDismissAction(showIme, dialogue, this)
            onDismiss(dismissAct)
        }
    }
}
