package com.selrevik.video.bean.parcel

/** A trending search: the words and the colour of their badge. */
data class SearchHotWord(
    var keyword: String? = null,
    var color: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(SearchHotWord::class.java)
    }
}
