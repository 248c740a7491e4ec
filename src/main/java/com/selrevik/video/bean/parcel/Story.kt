package com.selrevik.video.bean.parcel

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** An entry of a user's timeline. trendType 1 is a comment on a show (a CommentStory). */
class Story : JsonParcelable {
    var id: Long = 0
    var trendType: Int = 0
    var createTime: Long = 0

    @SerializedName("story")
    private var content: JsonElement? = null

    @Transient
    private var parsed: Any? = null

    /** What the entry is about, read from the wire field of that name on first use. */
    val story: Any?
        get() = parsed ?: content?.takeIf { trendType == 1 }
            ?.let { parcelGson.fromJson(it, CommentStory::class.java) }.also { parsed = it }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Story::class.java)

        val diffCallback = ItemDiff<Story> { it.id }
    }
}
