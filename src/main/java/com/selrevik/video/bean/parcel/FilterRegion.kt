package com.selrevik.video.bean.parcel

/** A region shows can be filtered by. */
data class FilterRegion(var regionId: Int = 0, var regionName: String = "") : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(FilterRegion::class.java)
    }
}
