package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User

/** A page of a user's timeline, with the user. */
class StoryResponse : BaseMoreResponse<Story>() {
    var user: User? = null
}
