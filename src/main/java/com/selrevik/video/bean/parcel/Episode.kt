package com.selrevik.video.bean.parcel

import com.j256.ormlite.field.DatabaseField

/**
 * An episode of a show, as listed by the API and as stored for downloads (table_episode, one row
 * per playIdCode). Two episodes are equal when their playIdCode is.
 */
class Episode : JsonParcelable {

    @DatabaseField(id = true)
    var playIdCode: String = ""

    @DatabaseField
    var showIdCode: String = ""

    /** The episode number. A stored row keeps it in reserve1, so it is read back from there. */
    var episodeId: Int = 0
        get() = if (field > 0) field else reserve1?.toIntOrNull() ?: 0

    /** Position in the show's episode order. */
    @DatabaseField
    var epId: Int = 0

    @DatabaseField
    var episodeName: String? = null

    @DatabaseField
    var displayName: String? = null

    @DatabaseField
    var playUrl: String? = null

    @DatabaseField
    var playType: Int = 0

    /** 1 for a live stream played from an outside address. */
    @DatabaseField
    var external: Int = 0

    @DatabaseField
    var reserve1: String? = null

    @DatabaseField
    var failedReason: Int = 0

    @DatabaseField
    var dbUpdateMs: Long = 0

    fun deepCopy(): Episode = copyOf(this)

    /** The same episode of the same show, in another resolution or from another source. */
    fun isSameGroup(other: Episode): Boolean = playIdCode == other.playIdCode ||
        (showIdCode == other.showIdCode && episodeId > 0 && episodeId == other.episodeId)

    override fun equals(other: Any?): Boolean = other is Episode && playIdCode == other.playIdCode

    override fun hashCode(): Int = playIdCode.hashCode()

    override fun toString(): String = "Episode($playIdCode, $displayName)"

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Episode::class.java)

        val diffCallback = ItemDiff<Episode> { it.playIdCode }
    }
}
