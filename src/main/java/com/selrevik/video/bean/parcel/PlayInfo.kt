package com.selrevik.video.bean.parcel

/** One resolution of an episode; playUrl is empty while it is locked. playType 1 is HLS. */
data class PlayInfo(
    var playIdCode: String? = null,
    var playUrl: String? = null,
    var playType: Int = 0,
    /** The resolution as the server names it in requests, e.g. "720". */
    var resolution: String? = null,
    var resolutionName: String? = null,
    var vip: Int = 0,
) : JsonParcelable {
    /** Length of the opening titles in seconds, which skipping the intro jumps past. */
    var headDuration: Int = 0

    /** The number in resolution, 0 when it has none: "1080P" gives 1080. */
    val resolutionInt: Int
        get() = resolution?.filter(Char::isDigit)?.toIntOrNull() ?: 0

    companion object {
        @JvmField
        val CREATOR = JsonCreator(PlayInfo::class.java)
    }
}
