package com.selrevik.video.bean.parcel

/** A medal earned, as a line of text. */
data class MedalMessage(var msg: String? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MedalMessage::class.java)
    }
}
