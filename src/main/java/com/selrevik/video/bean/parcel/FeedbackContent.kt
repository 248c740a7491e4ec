package com.selrevik.video.bean.parcel

/** What a feedback report says, sent as JSON: the text, the device, the user and the build. */
data class FeedbackContent(
    val desc: String,
    val device: String,
    val userInfo: UserInfo?,
    val versionCode: Int,
)
