package com.selrevik.video.bean.netapi.response

/** Where the user stopped watching a show, in seconds. */
data class PlayRecord(var playTime: Int = 0)
