package com.selrevik.video.bean.parcel

/** The heading row of a home block. */
data class RecommendTitleItem(var title: String? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(RecommendTitleItem::class.java)
    }
}
