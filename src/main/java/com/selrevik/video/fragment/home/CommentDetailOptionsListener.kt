package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.util.HtmlTextUtil
import kotlin.jvm.internal.Ref

class CommentDetailOptionsListener(
    private val detail: EpisodeCommentDetail,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef
) : (Int, s8.b) -> Unit {
    override fun invoke(index: Int, option: s8.b) {
        // Index 0 deletes and index 1 edits. Any other index is ignored.
        when (index) {
            // delete
            0 -> {
                detail.commentViewModel.deleteComment(comment)
            }

            // edit: put the message back into the input
            1 -> {
                comment.message?.let {
                    detail.binding.commentInput.setText(HtmlTextUtil.parseHtml(it).toString())
                }
                // CommentDetailDismissAction reads this flag once the options sheet is dismissed.
                showIme.element = true
                detail.commentViewModel.setUpdatingComment(comment)
            }
        }
    }
}
