package com.selrevik.video.bean.parcel

import com.j256.ormlite.field.DatabaseField

/**
 * A show: its details, its episodes (plays) and what it can be played in. Shows with downloads
 * are stored in table_series, one row per showIdCode; the lists other than plays are kept there
 * as JSON in detail (see serialize), and plays are rebuilt from the stored episodes.
 */
class Series : JsonParcelable {

    @DatabaseField(id = true)
    var showIdCode: String = ""

    @DatabaseField
    var showTitle: String? = null

    @DatabaseField
    var showImg: String? = null

    @DatabaseField
    var showDesc: String? = null

    @DatabaseField
    var actors: String? = null

    /** Text such as "Updated to ep. 12". */
    @DatabaseField
    var episodesTxt: String? = null

    /** 1 for a show of several episodes. */
    @DatabaseField
    var isEpisodes: Int = 0

    @DatabaseField
    var catId: Int = 0

    /** The channel the show is listed under (catId is its category). */
    var channelId: Int = 0

    @DatabaseField
    var postYear: Int = 0

    var hot: Int = 0

    /** 1 when the show may only be watched after sharing it. */
    var shareForced: Int = 0

    var plays: ArrayList<Episode>? = null
    var playResolutions: List<String>? = null
    var playLangs: List<FilterLang>? = null
    var playSources: List<PlaySource>? = null

    @DatabaseField
    var detail: String? = null

    @DatabaseField
    var dbUpdateMs: Long = 0

    /** A copy through JSON; without plays unless withPlays. */
    fun deepCopy(withPlays: Boolean = true): Series =
        copyOf(this).also { if (!withPlays) it.plays = null }

    /** Puts the lists that have no column of their own into detail, before the row is written. */
    fun serialize() {
        detail = null
        detail = parcelGson.toJson(deepCopy(false))
    }

    /** Takes the lists back from detail after the row is read. */
    fun deserialize() {
        val saved = detail?.let { parcelGson.fromJson(it, Series::class.java) } ?: return
        playResolutions = saved.playResolutions
        playLangs = saved.playLangs
        playSources = saved.playSources
        hot = saved.hot
        shareForced = saved.shareForced
        channelId = saved.channelId
    }

    override fun toString(): String = "Series($showIdCode, $showTitle)"

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Series::class.java)
    }
}
