package com.selrevik.video.bean.parcel

/** A comment on or a like of the user's comment: the new comment and the one it answers. */
data class CommentMessage(
    var comment: EpComment? = null,
    var replyComment: EpComment? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(CommentMessage::class.java)
    }
}
