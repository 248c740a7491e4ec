package com.selrevik.video.bean.parcel

/** A notice from the service, as a line of text. */
data class SystemMessage(var msg: String? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(SystemMessage::class.java)
    }
}
