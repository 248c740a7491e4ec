package com.selrevik.video.bean.parcel

/** One field of the wish form: its label, its hint and what the user put in. */
data class WishItem(
    var type: WishType = WishType.SPLIT,
    var title: String? = null,
    var hint: String? = null,
    var content: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(WishItem::class.java)

        val diffCallback = ItemDiff<WishItem> { it.type }
    }
}
