package com.selrevik.video.bean.parcel

/** A slide of the home banner: a show or, when commercial is set, an ad. */
data class Banner(
    var title: String? = null,
    var img: String? = null,
    override var show: Series? = null,
    var commercial: Ad? = null,
) : JsonParcelable, IShow {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Banner::class.java)
    }
}
