package com.selrevik.video.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * MotionLayout that, in a given state, leaves touches on some children alone (they are not used
 * for its swipes), and can run an action on a tap in a given state.
 */
class ExcludeTouchRegionMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    /** State id to the ids of the views whose touches this layout does not take in that state. */
    val excludeViewIds = HashMap<Int, MutableSet<Int>>()
    private val stateClickListeners = HashMap<Int, () -> Unit>()
    private val hitRect = Rect()

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // a tap is only seen whole when its down is taken
        override fun onDown(e: MotionEvent): Boolean = stateClickListeners.containsKey(currentState)

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val listener = stateClickListeners[currentState] ?: return false
            listener()
            return true
        }
    })

    fun setStateClickListener(stateId: Int, listener: () -> Unit) {
        stateClickListeners[stateId] = listener
    }

    private fun isExcluded(event: MotionEvent): Boolean {
        val ids = excludeViewIds[currentState] ?: return false
        return ids.any { id ->
            val child = findViewById<View>(id) ?: return@any false
            child.getHitRect(hitRect)
            child.visibility == VISIBLE && hitRect.contains(event.x.toInt(), event.y.toInt())
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isExcluded(event)) return false
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isExcluded(event)) return false
        val tapped = tapDetector.onTouchEvent(event)
        return super.onTouchEvent(event) || tapped
    }
}
