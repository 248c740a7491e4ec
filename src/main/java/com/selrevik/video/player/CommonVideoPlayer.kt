package com.selrevik.video.player

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import media.LongPressInterceptor
import media.OnRatioChangedListener
import media.OnSpeedChangedListener
import media.UiEventListener

/**
 * The app's base player: the standard player with the ratio and speed listeners, a click listener
 * for the screen, and a hook for the full-screen copy. Holding a finger down plays at double speed
 * until it lifts, unless the long-press interceptor takes the gesture.
 */
open class CommonVideoPlayer : MultipleMediaPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var ratioChangedListener: OnRatioChangedListener? = null
    var speedChangedListener: OnSpeedChangedListener? = null

    /** Clicks on the player's extra controls, handed on to the screen. */
    protected var mClickListener: View.OnClickListener? = null

    private var uiEventListener: UiEventListener? = null
    private var longPressInterceptor: LongPressInterceptor? = null

    /** The speed before a long press sped playback up; 0 when none is held. */
    private var speedBeforeLongPress = 0f

    private val longPressDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                if (isInPlayingState && longPressInterceptor?.onInterceptLongPress() != true) {
                    speedBeforeLongPress = speed
                    setSpeedPlaying(2f, false)
                }
            }
        })
    }

    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var volumeBeforeMute = 0

    /** The media volume of the device; 0 is muted. */
    val systemVolume: Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    fun setUiEvent(listener: UiEventListener?) {
        uiEventListener = listener
    }

    fun setInterceptLongPress(interceptor: LongPressInterceptor?) {
        longPressInterceptor = interceptor
    }

    fun systemMute(mute: Boolean) {
        if (!mute) return restoreSystemVolume()
        volumeBeforeMute = systemVolume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
    }

    /** Back to the volume before muting, or half volume when that was 0. */
    fun restoreSystemVolume() {
        val volume = volumeBeforeMute.takeIf { it > 0 }
            ?: (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }

    fun switchVolume() = systemMute(systemVolume != 0)

    /** Gives the screen back its own brightness, after a gesture set the window's. */
    fun restoreBrightness() {
        val window = CommonUtil.scanForActivity(context)?.window ?: return
        window.attributes = window.attributes.apply {
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
    }

    /** Pauses when playing, otherwise starts or resumes. */
    fun pauseOrResume() = clickStartIcon()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v !== mProgressBar) {
            longPressDetector.onTouchEvent(event)
            if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && speedBeforeLongPress > 0f) {
                setSpeedPlaying(speedBeforeLongPress, false)
                speedBeforeLongPress = 0f
            }
        }
        return super.onTouch(v, event)
    }

    /** A tap goes to the ui event listener first; it may take it (an ad opens its page). */
    override fun onClickUiToggle() {
        val item = currentItem()
        if (item != null && uiEventListener?.onMediaItemClick(item) == true) return
        super.onClickUiToggle()
    }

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
        player.uiEventListener = uiEventListener
        player.longPressInterceptor = longPressInterceptor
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
