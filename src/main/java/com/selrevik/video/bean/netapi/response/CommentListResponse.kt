package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.EpComment

/** A page of comments; comment is the comment they answer, when asked for by id. */
class CommentListResponse : BaseMoreResponse<EpComment>() {
    var commentCount: Int = 0
    var comment: EpComment? = null
}
