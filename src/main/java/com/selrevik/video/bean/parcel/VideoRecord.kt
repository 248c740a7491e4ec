package com.selrevik.video.bean.parcel

/** Where playback of an episode stopped, in milliseconds; kept in preferences as JSON. */
data class VideoRecord(val playIdCore: String = "", val position: Long = 0)
