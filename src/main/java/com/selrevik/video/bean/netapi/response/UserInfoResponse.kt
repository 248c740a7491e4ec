/*
 * Pairs the common result code and message with the user's profile.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.User

/** The signed-in user's profile. */
class UserInfoResponse : BaseResponse() {
    var entity: User? = null
}
