package com.selrevik.video.bean.parcel

/**
 * A commercial served by the API. remark says where it shows ("START", "POPUP_WINDOW",
 * "CAROUSEL_BANNER", "PLAYER_BANNER", "PLAYER_PAUSE"); the image size is filled in once the image
 * is cached.
 */
data class Ad(
    var id: Int = 0,
    var remark: String? = null,
    var mediaUrl: String? = null,
    var jumpUrl: String? = null,
    var imgWidth: Int = 0,
    var imgHeight: Int = 0,
) : JsonParcelable {
    /** Path of the cached image of a popup ad; not part of equality. */
    var local: String? = null

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Ad::class.java)
    }
}
