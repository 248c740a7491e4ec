package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.User

/** A page of followers or followed users. */
class UsersListResponse : BaseMoreResponse<User>()
