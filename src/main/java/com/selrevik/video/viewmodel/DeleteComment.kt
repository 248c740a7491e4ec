/*
 * Sends a delete request for one comment and returns the comment paired with the response. A
 * thrown exception is logged and becomes an empty BaseResponse, so callers such as detailAddResult
 * need only check isSucceed.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.repo.FavoriteApiHolder
import com.tencent.mars.xlog.Log

class DeleteComment {
    suspend operator fun invoke(comment: EpComment): Pair<EpComment, BaseResponse> {
        return comment to try {
            FavoriteApiHolder.api.deleteComment(comment.id).also {
                Log.i("CommentViewModel", "delete comment : ${comment.id}, response : $it")
            }
        } catch (e: Exception) {
            Log.printErrStackTrace("CommentViewModel", e, "delete comment failed.")
            BaseResponse()
        }
    }
}
