package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** The user's settings: adult is 1 when the adult category is shown. */
class SettingsResponse : BaseResponse() {
    var adult: Int = 0
}
