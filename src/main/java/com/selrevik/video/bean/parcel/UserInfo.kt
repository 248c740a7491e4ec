package com.selrevik.video.bean.parcel

/** The signed-in session: the user and the key that authorises requests. */
data class UserInfo(
    var userId: Int = 0,
    var key: String? = null,
    var nick: String = "",
    var avatar: String = "",
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(UserInfo::class.java)
    }
}
