package com.selrevik.video.bean.parcel

/** An entry of the player's pick lists: its label and an extra icon (0 for none). */
interface VideoChoice {
    fun text(): String

    fun drawable(): Int = 0
}
