package com.selrevik.video.bean.parcel

/**
 * A row of the home list. type picks the layout (4 a title, 5 the banner, 8 a carousel ad; rows
 * from the server carry their own type), and only the fields of that layout are set.
 */
class RecommendBlockItem(
    var type: Int = 0,
    var banners: List<Banner>? = null,
    carousel: Ad? = null,
    var title: RecommendTitleItem? = null,
) : JsonParcelable {
    var ad: Ad? = carousel
    var blockId: Int = 0
    var cells: List<RecommendBlockItemCell> = emptyList()
    /** Whether the banner pages itself; the adapter turns it off while paused. */
    @Transient
    var bannerScroll: Boolean = true

    companion object {
        @JvmField
        val CREATOR = JsonCreator(RecommendBlockItem::class.java)

        val diffCallback = ItemDiff<RecommendBlockItem> { it.type to it.blockId }
    }
}
