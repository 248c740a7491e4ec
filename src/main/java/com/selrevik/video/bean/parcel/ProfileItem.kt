package com.selrevik.video.bean.parcel

import framework.Framework

/** A row of the profile page: an icon, a text, a red dot with a count, and its place in a block. */
class ProfileItem(
    val icon: Int = 0,
    val text: String = "",
    type: UiType = UiType.BLOCK_NORMAL,
    val arrow: Boolean = true,
) : JsonParcelable {

    constructor(icon: Int, textRes: Int, type: UiType = UiType.BLOCK_NORMAL) :
        this(icon, Framework.context.getString(textRes), type)

    val uiType: UiType = type
    var dot: Int = 0

    companion object {
        @JvmField
        val CREATOR = JsonCreator(ProfileItem::class.java)

        val diffCallback = ItemDiff<ProfileItem> { it.icon to it.text }
    }
}
