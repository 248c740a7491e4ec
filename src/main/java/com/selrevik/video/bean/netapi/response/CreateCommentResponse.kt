/*
 * Adds the comment the server stored to the common result code and message.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment

/** The comment just posted. */
class CreateCommentResponse : BaseResponse() {
    var entity: EpComment? = null
}
