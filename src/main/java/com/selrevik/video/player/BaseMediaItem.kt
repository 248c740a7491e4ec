package com.selrevik.video.player

/**
 * One item of a MultipleMediaPlayer list. [seekOnStart] is used once, then reset to 0.
 * [currentTimeText], when set, is shown in place of the current time. Only a [recordable] item
 * has its position saved; [useJava] asks for the Java (not the IJK) decoder.
 */
open class BaseMediaItem(
    val url: String,
    val title: String?,
    var seekOnStart: Long = 0L,
    val ignoreProgressDrag: Boolean = false,
    val touchable: Boolean = true,
    val maxProgress: Boolean = false,
    val skipOnError: Boolean = false,
    val currentTimeText: String? = null,
    val hideTotalTime: Boolean = false,
    val recordable: Boolean = true,
    val useJava: Boolean = false,
)
