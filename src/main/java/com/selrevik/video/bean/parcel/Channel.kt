package com.selrevik.video.bean.parcel

/**
 * A home or filter channel. catId 2 marks the adult category, whose notice is shown before it
 * opens; close is the user's choice to hide that category.
 */
data class Channel(
    var channelId: Int = 0,
    var channelName: String = "",
    var notice: String? = null,
    var catId: Int = 0,
    var close: Int = 0,
) : JsonParcelable {
    /** The category last chosen through this channel in the filter header; not sent or stored. */
    @Transient
    var selectedIndex: Int = 0

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Channel::class.java)
    }
}
