package com.selrevik.video.bean.parcel

/** The kinds of message, by the msgType number the server sends, and what each carries. */
enum class MessageType(val type: Int, val content: Class<*>?) {
    COMMENT(1, CommentMessage::class.java),
    COMMENT_LIKE(2, CommentMessage::class.java),
    FOLLOW(3, null),
    MEDAL(4, MedalMessage::class.java),
    WISH(5, WishMessage::class.java),
    SYSTEM(6, SystemMessage::class.java);

    companion object {
        fun of(type: Int): MessageType? = values().firstOrNull { it.type == type }
    }
}
