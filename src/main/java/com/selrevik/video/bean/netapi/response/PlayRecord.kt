package com.selrevik.video.bean.netapi.response

/** Where the user stopped watching a show: the episode and the second. */
data class PlayRecord(
    var showIdCode: String? = null,
    var playIdCode: String? = null,
    var playTime: Int = 0,
)
