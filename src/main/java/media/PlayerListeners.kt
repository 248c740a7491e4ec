package media

import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.SpeedChoice

/** Told when the user picks an aspect ratio in the player's panel. */
interface OnRatioChangedListener {
    fun onRatioChanged(ratioChoice: RatioChoice)
}

/** Told when the user picks a speed; true when it has refused or taken over the change. */
interface OnSpeedChangedListener {
    fun onSpeedChanged(speed: SpeedChoice, restoring: Boolean): Boolean
}
