package com.selrevik.video.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

/**
 * ConstraintLayout that turns a finger slide into gestures: a horizontal slide seeks (one width is
 * [SEEK_RANGE_MS]), a vertical slide on the right half sets volume and on the left half
 * brightness, as the fraction of the height moved (downwards positive).
 */
class SlideDetectConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface SlideGestureListener {
        fun onSlideStart()
        fun onSlideEnd()
        fun onSlideCancel()
        fun onVolumeSlide(percent: Float)
        fun onBrightnessSlide(percent: Float)
        fun onSlideSeek(delta: Int)

        /** Applies what the slide set; false when nothing was pending. */
        fun commitGesture(): Boolean
    }

    private var gestureListener: SlideGestureListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var mode = MODE_NONE
    /** Length of the media in ms; when known, a slide across the whole width covers at most this. */
    private var duration = 0

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setGestureListener(listener: SlideGestureListener?) {
        gestureListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
            mode = MODE_NONE
        }
        return ev.actionMasked == MotionEvent.ACTION_MOVE && startSlide(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = gestureListener ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                mode = MODE_NONE
            }
            MotionEvent.ACTION_MOVE -> if (mode != MODE_NONE || startSlide(event)) {
                when (mode) {
                    MODE_SEEK -> listener.onSlideSeek(((event.x - downX) / width.coerceAtLeast(1) * (if (duration > 0) minOf(duration, SEEK_RANGE_MS) else SEEK_RANGE_MS)).toInt())
                    MODE_VOLUME -> listener.onVolumeSlide((event.y - downY) / height.coerceAtLeast(1))
                    MODE_BRIGHTNESS -> listener.onBrightnessSlide((event.y - downY) / height.coerceAtLeast(1))
                }
            }
            MotionEvent.ACTION_UP -> if (mode != MODE_NONE) {
                listener.commitGesture()
                listener.onSlideEnd()
                mode = MODE_NONE
            } else {
                performClick()
            }
            MotionEvent.ACTION_CANCEL -> if (mode != MODE_NONE) {
                listener.onSlideCancel()
                mode = MODE_NONE
            }
        }
        return true
    }

    /** Picks the slide's kind once the finger has moved past the touch slop. */
    private fun startSlide(event: MotionEvent): Boolean {
        if (mode != MODE_NONE) return true
        val dx = event.x - downX
        val dy = event.y - downY
        if (gestureListener == null || (abs(dx) < touchSlop && abs(dy) < touchSlop)) return false
        mode = when {
            abs(dx) >= abs(dy) -> MODE_SEEK
            downX > width / 2f -> MODE_VOLUME
            else -> MODE_BRIGHTNESS
        }
        gestureListener?.onSlideStart()
        return true
    }

    companion object {
        private const val MODE_NONE = 0
        private const val MODE_SEEK = 1
        private const val MODE_VOLUME = 2
        private const val MODE_BRIGHTNESS = 3

        /** Milliseconds a slide across the whole width moves the position. */
        const val SEEK_RANGE_MS = 120_000
    }
}
