/*
 * Handles each edit result from updateResult. On success it writes the new text into the comment,
 * stores it in updatedComments and raises updateCount so the lists show it. On failure it makes
 * the comment the updatingComment again, then forwards the comment and response downstream.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

class UpdateCommentCollector(
    private val downstream: FlowCollector<Pair<EpComment, BaseResponse>>,
    private val model: CommentViewModel
): FlowCollector<Pair<Pair<String, EpComment>, BaseResponse>> {
    override suspend fun emit(value: Pair<Pair<String, EpComment>, BaseResponse>) {
        if (value.second.isSucceed()) {
            val comment = value.first.second
            comment.message = value.first.first
            model.updatedComments[comment.id] = comment
            model.updateCount.value += 1
        } else {
            model.updatingComment.setValue(value.first.second)
        }
        downstream.emit(value.first.second to value.second)
    }
}
