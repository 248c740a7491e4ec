package com.selrevik.video.statistics

/** The Flurry key used for one distribution channel. */
data class FlurryChannel(val channel: String, val key: String)
