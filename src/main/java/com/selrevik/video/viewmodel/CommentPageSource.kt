/*
 * Loads the top-level comments of one episode page by page, 20 at a time, in the order set by
 * reverse. A first page resets the view model's local send and pin state and takes the server's
 * total count. Every successful page drops comments already in sentComments, because the view
 * model inserts those itself.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.CommentListResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.repo.FlatPagingSource
import com.tencent.mars.xlog.Log

class CommentPageSource(
    private val model: CommentViewModel,
    private val episode: Episode,
    private val reverse: Boolean,
) : FlatPagingSource<EpComment, CommentListResponse>(null) {

    override suspend fun fetchPage(previousPageToken: String): CommentListResponse {
        // An empty token means a first load or a refresh, so sent and pinned comments and their
        // counters start again from zero.
        if (previousPageToken == "") {
            model.sentComments.clear()
            model.detailCommentCount.value = 0
            model.pinnedComments.clear()
            model.addedCount.value = 0
        }

        val response = FavoriteApiHolder.api.getComments(
            episode.playIdCode,
            if (reverse) 1 else 0,
            0L,
            previousPageToken,
            20
        )

        if (response.isSucceed() && response.list != null) {
            if (previousPageToken == "") {
                model.commentCount.value = response.commentCount
            }
            Log.d(
                "CommentViewModel",
                "remove comment sent : ${(response.list as? MutableList<EpComment>)?.removeAll(model.sentComments)}"
            )
        }
        return response
    }
}
