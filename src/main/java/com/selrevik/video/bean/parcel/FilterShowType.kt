package com.selrevik.video.bean.parcel

/** A kind of show within a channel, to filter by. */
data class FilterShowType(var showTypeId: Int = 0, var showTypeName: String = "") : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(FilterShowType::class.java)
    }
}
