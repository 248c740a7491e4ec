package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** The id the server gives this install. */
class IdentityResponse : BaseResponse() {
    var oid: String? = null
}
