package com.selrevik.video.bean.parcel

/**
 * A comment on an episode. A reply has the thread's first comment as rootId and the comment it
 * answers as parentId (0 for a comment of the first level); sons are the first replies shown
 * under it, sonCount all of them. like is 1 when the user likes it.
 */
class EpComment(var id: Long = 0) : JsonParcelable {
    var rootId: Long = 0
    var parentId: Long = 0
    var userId: Int = 0
    var user: User? = null
    var atCommentUser: User? = null
    var message: String? = null
    var createTime: Long = 0
    var like: Int = 0
    var likeCount: Int = 0
    var sonCount: Int = 0
    var sons: List<EpComment>? = null
    var showIdCode: String? = null
    var playIdCode: String? = null

    /** Takes the author, time, counts, text and episode of a fresher copy of this comment. */
    fun update(other: EpComment) {
        user = other.user
        createTime = other.createTime
        message = other.message
        like = other.like
        likeCount = other.likeCount
        sonCount = other.sonCount
        sons = other.sons
        showIdCode = other.showIdCode
        playIdCode = other.playIdCode
    }

    /** One comment is one id, whatever copy of it; the lists' diff compares the shown contents. */
    override fun equals(other: Any?): Boolean = other is EpComment && id == other.id

    override fun hashCode(): Int = id.hashCode()

    companion object {
        @JvmField
        val CREATOR = JsonCreator(EpComment::class.java)

        val diffCallback = ItemDiff<EpComment>({ it.id }) { listOf(it.message, it.like, it.likeCount, it.sonCount) }
    }
}
