/*
 * Travels through a Parcel as JSON text, so its regions are copied along with it.
 */
package com.selrevik.video.bean.parcel

/** A continent and its regions. */
data class Continent(
    var name: String? = null,
    var regions: List<Region>? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Continent::class.java)
    }
}
