package com.selrevik.video.bean.parcel

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * A message to the user. What it carries depends on msgType (see MessageType): message is read
 * from the wire field of that name on first use.
 */
class Message : JsonParcelable {
    var id: Long = 0
    var msgType: Int = 0
    var user: User? = null
    var createTime: Long = 0

    @SerializedName("message")
    private var content: JsonElement? = null

    @Transient
    private var parsed: Any? = null

    /** A CommentMessage, MedalMessage, WishMessage or SystemMessage; null for a follow. */
    val message: Any?
        get() = parsed ?: MessageType.of(msgType)?.content?.let { clazz ->
            content?.let { parcelGson.fromJson<Any>(it, clazz as Type) }
        }.also { parsed = it }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Message::class.java)

        val diffCallback = ItemDiff<Message> { it.id }
    }
}
