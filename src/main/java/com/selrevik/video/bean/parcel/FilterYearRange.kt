package com.selrevik.video.bean.parcel

/** A span of years to filter by: its label and the code the server takes, e.g. "2010-2019". */
data class FilterYearRange(var name: String = "", var code: String = "") : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(FilterYearRange::class.java)
    }
}
