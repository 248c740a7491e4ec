package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Message

/** A page of the user's messages. */
class MessageResponse : BaseMoreResponse<Message>()
