/*
 * Loads the replies of one dialogue, 20 at a time, requested by the target's rootId and parentId.
 * Unlike the other sources, it never resets the model on a first page. It only drops comments in
 * sentComments, which dialogueComments appends itself.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.CommentListResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.repo.FlatPagingSource
import com.tencent.mars.xlog.Log

class DialoguePageSource(
    private val comment: EpComment,
    private val model: CommentViewModel,
) : FlatPagingSource<EpComment, CommentListResponse>(null) {

    override suspend fun fetchPage(previousPageToken: String): CommentListResponse {
        val response =
            FavoriteApiHolder.api.getCommentReplies(comment.rootId, comment.parentId, previousPageToken, 20)
        if (response.isSucceed()) {
            response.list
        }
        Log.d(
            "CommentViewModel",
            "remove comment dialogue sent size : ${(response.list as? MutableList<EpComment>)?.removeAll(model.sentComments)}"
        )
        return response
    }
}
