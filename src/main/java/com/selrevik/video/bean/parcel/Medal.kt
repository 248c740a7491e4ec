package com.selrevik.video.bean.parcel

/**
 * A medal a user holds. curLevel is the level activated, realLevel the level earned; adorn 1 means
 * it is worn. medalDefines are its levels. type 1 is a medal of one level.
 */
data class Medal(
    var medalId: Int = 0,
    var name: String? = null,
    var icon: String? = null,
    var type: Int = 0,
    var adorn: Int = 0,
    var curLevel: Int = 0,
    var realLevel: Int = 0,
    var attention: String? = null,
    var medalDefines: List<MedalItem>? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Medal::class.java)

        val diffCallback = ItemDiff<Medal> { it.medalId }
    }
}
