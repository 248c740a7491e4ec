/*
 * Forwards a tapped child comment to the detail's view model, where it becomes the dialogue reply
 * target.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.EpComment

class CommentReplyHandler(private val detail: EpisodeCommentDetail) : Function1<EpComment, Unit> {
    override fun invoke(child: EpComment) {
        val vm = detail.viewModel
        vm.dialogueReplyTarget.setValue(child)
    }

}
