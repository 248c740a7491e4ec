package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** Whether the user asked to be told when the show gets a new episode. */
class CheckReqEpUpdateResponse : BaseResponse()
