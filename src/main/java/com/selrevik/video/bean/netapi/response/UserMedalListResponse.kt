package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.User

/** A page of a user's medals, with the user. */
class UserMedalListResponse : BaseMoreResponse<Medal>() {
    var user: User? = null
}
