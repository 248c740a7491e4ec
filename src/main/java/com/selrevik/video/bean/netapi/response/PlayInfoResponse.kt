package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.PlayEntity

/** What an episode offers the user. */
class PlayInfoResponse : BaseResponse() {
    var entity: PlayEntity? = null
}
