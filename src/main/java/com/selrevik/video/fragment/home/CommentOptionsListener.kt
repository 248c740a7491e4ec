/*
 * Handles the comment dialogue's option choice by index, which must follow the order in
 * CommentOptionsSheet. Index 0 hands the comment to commentViewModel.detailAddTarget, and index 1
 * refills the input with the message as plain text and marks the comment as being updated.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.Option
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.util.HtmlTextUtil
import kotlin.jvm.internal.Ref

class CommentOptionsListener(
    private val dialogue: EpisodeCommentDialogue,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef
) : (Int, Option) -> Unit {
    override fun invoke(index: Int, option: Option) {
        when (index) {
            // delete
            0 -> {
                dialogue.commentViewModel.detailAddTarget.setValue(comment)
            }

            // edit: put the message back into the input
            1 -> {
                // A null message leaves the input untouched.
                comment.message?.let {
                    dialogue.commentBinding.emojiInput.setText(HtmlTextUtil.parseHtml(it).toString())
                }
                // CommentDialogueDismissAction reads this flag to show the keyboard once the sheet
                // closes.
                showIme.element = true
                dialogue.commentViewModel.setUpdatingComment(comment)
            }
        }
    }
}
