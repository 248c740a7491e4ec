/*
 * Loads the replies under one root comment, 20 at a time. A first page resets the model's sent and
 * pinned state, and each page drops comments already in sentComments. When the response includes
 * the root comment, the model's reply target is updated from it.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.CommentListResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.repo.FlatPagingSource
import com.tencent.mars.xlog.Log

class DetailPageSource(
    private val comment: EpComment,
    private val model: CommentViewModel,
) : FlatPagingSource<EpComment, CommentListResponse>(null) {

    override suspend fun fetchPage(previousPageToken: String): CommentListResponse {
        if (previousPageToken == "") {
            model.sentComments.clear()
            model.detailCommentCount.value = 0
            model.pinnedComments.clear()
            model.addedCount.value = 0
        }
        val response = FavoriteApiHolder.api.getCommentDetail(comment.id, previousPageToken, 20)
        if (response.isSucceed()) {
            response.list
        }
        Log.d(
            "CommentViewModel",
            "remove comment detail sent size : ${(response.list as? MutableList<EpComment>)?.removeAll(model.sentComments)}"
        )
        val update = response.comment
        if (update != null) {
            // The held target is changed without a new setValue, so raising detailRefreshCount is
            // what makes detailRefreshFlow emit.
            model.replyTarget.getValue()?.update(update)
            model.detailRefreshCount.value = model.detailRefreshCount.value + 1
        }
        return response
    }
}
