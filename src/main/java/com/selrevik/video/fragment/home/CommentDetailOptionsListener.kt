/*
 * Handles a choice from the comment detail's option sheet by its index, which must match the order
 * the options were added. Index 0 hands the comment to viewModel.detailAddTarget, and index 1
 * loads it back into the input for editing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.Option
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.util.HtmlTextUtil
import kotlin.jvm.internal.Ref

class CommentDetailOptionsListener(
    private val detail: EpisodeCommentDetail,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef
) : (Int, Option) -> Unit {
    override fun invoke(index: Int, option: Option) {
        when (index) {
            // delete
            0 -> {
                detail.viewModel.detailAddTarget.setValue(comment)
            }

            // edit: put the message back into the input
            1 -> {
                // A null message leaves the input unchanged; toString keeps only the parsed text,
                // without spans.
                comment.message?.let {
                    detail.binding.emojiInput.setText(HtmlTextUtil.parseHtml(it).toString())
                }
                // The sheet's dismiss action reads this flag to bring up the keyboard.
                showIme.element = true
                detail.viewModel.setUpdatingComment(comment)
            }
        }
    }
}
