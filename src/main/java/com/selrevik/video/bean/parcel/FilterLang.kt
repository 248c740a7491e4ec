package com.selrevik.video.bean.parcel

/** A language a show can be filtered or played in. */
data class FilterLang(var langId: Int = 0, var langName: String = "") : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(FilterLang::class.java)
    }
}
