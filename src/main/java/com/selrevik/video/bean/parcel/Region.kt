package com.selrevik.video.bean.parcel

/** A country or region a user can say they live in. */
data class Region(var id: Int = 0, var name: String? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Region::class.java)
    }
}
