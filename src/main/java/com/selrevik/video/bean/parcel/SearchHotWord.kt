package com.selrevik.video.bean.parcel

/** A trending search: the words, their rank and the colour of their badge. */
data class SearchHotWord(
    var keyword: String? = null,
    var rank: Int = 0,
    var color: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(SearchHotWord::class.java)
    }
}
