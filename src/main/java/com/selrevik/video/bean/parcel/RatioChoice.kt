package com.selrevik.video.bean.parcel

/** An aspect ratio of the player, by its show type. */
data class RatioChoice(val type: Int, val name: String) : VideoChoice {
    override fun text(): String = name
}
