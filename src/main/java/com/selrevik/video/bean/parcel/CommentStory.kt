package com.selrevik.video.bean.parcel

/** A timeline entry for a comment: the comment and the show it is on. */
data class CommentStory(var comment: EpComment? = null, var show: Series? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(CommentStory::class.java)
    }
}
