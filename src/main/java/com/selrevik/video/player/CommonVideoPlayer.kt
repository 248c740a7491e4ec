package com.selrevik.video.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import media.OnRatioChangedListener
import media.OnSpeedChangedListener

/**
 * The app's base player: the standard player with the ratio and speed listeners, a click listener
 * for the screen, and a hook for the full-screen copy.
 */
open class CommonVideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var ratioChangedListener: OnRatioChangedListener? = null
    var speedChangedListener: OnSpeedChangedListener? = null

    /** Clicks on the player's extra controls, handed on to the screen. */
    protected var mClickListener: View.OnClickListener? = null

    fun setClickListener(listener: View.OnClickListener?) {
        mClickListener = listener
    }

    fun setHideAllWidget(notShowUi: Boolean) {
        if (notShowUi) hideAllWidget() else showAllWidget()
    }

    open fun setHideAllWidget(notShowUi: Boolean, showCurrentState: Boolean) {
        setHideAllWidget(notShowUi)
    }

    /** The full-screen copy takes over this player's listeners. */
    open fun fullscreenVideoUpdate(player: CommonVideoPlayer) {
        player.ratioChangedListener = ratioChangedListener
        player.speedChangedListener = speedChangedListener
        player.mClickListener = mClickListener
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        val full = super.startWindowFullscreen(context, actionBar, statusBar)
        (full as? CommonVideoPlayer)?.let { fullscreenVideoUpdate(it) }
        return full
    }

    public override fun resolveUIState(state: Int) = super.resolveUIState(state)

    /** Starts playing, as after the not-on-Wi-Fi question is answered yes. */
    fun play() = startPlayLogic()
}
