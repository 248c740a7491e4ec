package com.selrevik.video.bean.parcel

/**
 * One tile of a home row: a show, or an ad when commercial is set. blockId and blockTitle are
 * copied from the row it sits in.
 */
data class RecommendBlockItemCell(
    var title: String? = null,
    var intro: String? = null,
    var img: String? = null,
    var bottomRightText: String? = null,
    override var show: Series? = null,
    var commercial: Ad? = null,
    var blockId: Int = 0,
    var blockTitle: String? = null,
) : JsonParcelable, IShow {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(RecommendBlockItemCell::class.java)
    }
}
