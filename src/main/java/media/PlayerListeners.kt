package media

import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.player.BaseMediaItem

/** Told when the user picks an aspect ratio in the player's panel. */
interface OnRatioChangedListener {
    fun onRatioChanged(ratioChoice: RatioChoice)
}

/** Told when the user picks a speed; true when it has refused or taken over the change. */
interface OnSpeedChangedListener {
    fun onSpeedChanged(speed: SpeedChoice, restoring: Boolean): Boolean
}

/** Told of the player's own UI events: an item tapped. */
interface UiEventListener {
    /** True when the tap on [mediaItem] is consumed. */
    fun onMediaItemClick(mediaItem: BaseMediaItem): Boolean
}

/** Asked before a long press speeds playback up; true consumes the gesture. */
fun interface LongPressInterceptor {
    fun onInterceptLongPress(): Boolean
}
