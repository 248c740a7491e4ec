package com.selrevik.video.bean.parcel

/** A user's VIP membership: until when it runs and the colour the user's name shows in. */
data class Role(
    var nameColor: String? = null,
    /** Epoch milliseconds. */
    var expireDate: Long = 0,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Role::class.java)
    }
}
