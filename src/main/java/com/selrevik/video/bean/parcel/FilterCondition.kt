package com.selrevik.video.bean.parcel

/** What the show library is filtered by; 0 (or "" for the years) means any. */
data class FilterCondition(
    var channelId: Int = 0,
    var typeId: Int = 0,
    var regionId: Int = 0,
    var langId: Int = 0,
    var yearRang: String = "",
    var sort: Int = 0,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(FilterCondition::class.java)
    }
}
