package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/** An uploaded file: its id and address. */
class UploadResponse : BaseResponse() {
    var fid: String? = null
    var url: String? = null
}
