package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** How many unread messages the user has. */
class MessageCountResponse : BaseResponse() {
    var count: Int = 0
}
