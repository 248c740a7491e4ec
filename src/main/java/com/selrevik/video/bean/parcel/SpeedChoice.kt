package com.selrevik.video.bean.parcel

/** A playback speed; vip 1 when only VIP users may pick it. */
data class SpeedChoice(val speed: Float = 1f, val vip: Int = 0) : VideoChoice {
    override fun text(): String = "${speed}X"
}
