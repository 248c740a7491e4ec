package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.VersionInfo

/** The newest build of the app. */
class VersionResponse : BaseResponse() {
    var entity: VersionInfo? = null
}
