package com.selrevik.video.bean.parcel

/** One level of a medal: its icon when earned and when not, and what earns it. */
data class MedalItem(
    var level: Int = 0,
    var icon: String? = null,
    var grayIcon: String? = null,
    var requirement: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MedalItem::class.java)

        val diffCallback = ItemDiff<MedalItem> { it.level }
    }
}
