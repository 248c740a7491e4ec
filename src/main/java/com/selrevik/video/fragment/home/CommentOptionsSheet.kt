package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LifecycleOptionCallback
import kotlin.jvm.internal.Ref

class CommentOptionsSheet(
    private val dialogue: EpisodeCommentDialogue,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef
) : (OptionsSheet) -> Unit {
    override fun invoke(sheet: OptionsSheet) {
        sheet.run {
            B = s8.a_2.LIST
            m = true
            val cancelText = dialogue.getString(R.string.cancel)
            i(cancelText, CommentCancelAction)
            val delete = dialogue.getString(R.string.delete)
            val edit = dialogue.getString(R.string.edit)
            // This order fixes the indices CommentOptionsListener switches on: delete is 0 and
            // edit is 1.
            val options =
                arrayOf(
                    s8.b(delete),
                    s8.b(edit)
                )
            q(*options)
            // The same showIme ref goes to the listener and to the dismiss action. This is how
            // choosing edit reaches the dismiss step.
            val listener = CommentOptionsListener(dialogue, comment, showIme)
            val callback = LifecycleOptionCallback(dialogue, listener)
            y = callback
            val dismissAct = CommentDialogueDismissAction(showIme, dialogue, this)
            l = dismissAct
        }
    }
}
