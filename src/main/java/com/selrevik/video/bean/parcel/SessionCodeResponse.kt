package com.selrevik.video.bean.parcel

import com.google.gson.JsonElement
import com.selrevik.video.bean.netapi.BaseResponse

/** A session code for another device; handed on to the web page as it came. */
class SessionCodeResponse : BaseResponse() {
    var entity: JsonElement? = null
}
