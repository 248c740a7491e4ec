package com.selrevik.video.bean.parcel

/** A row of the profile editor: the field, its label and its current value. */
data class ProfileEditItem(
    var type: Type = Type.SPLIT,
    var title: String = "",
    var content: String = "",
) : JsonParcelable {
    /** Whether the row opens an editor; the split rows do not. */
    val arrow: Boolean
        get() = type != Type.SPLIT

    companion object {
        @JvmField
        val CREATOR = JsonCreator(ProfileEditItem::class.java)

        val diffCallback = ItemDiff<ProfileEditItem> { it.type }
    }
}
