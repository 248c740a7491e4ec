package com.selrevik.video.bean.parcel

/** A wished-for show has come: the text and the show to open. */
data class WishMessage(var msg: String? = null, var showIdCode: String? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(WishMessage::class.java)
    }
}
