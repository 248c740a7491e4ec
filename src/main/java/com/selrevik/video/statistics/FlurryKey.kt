/*
 * Pairs a package name with a default key and optional channel entries.
 */
package com.selrevik.video.statistics

data class FlurryKey(
    val pkg: String,
    val defaultKey: String,
    val channels: List<FlurryChannel>?
)
