package com.selrevik.video.bean.netapi.response.login

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.UserInfo

/** The session of a user who signed in or registered. */
class LoginResponse : BaseResponse() {
    var entity: UserInfo? = null
}
