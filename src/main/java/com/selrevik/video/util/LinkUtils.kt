package com.selrevik.video.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

object LinkUtils {
    /**
     * Sends a tap on a ClickableSpan to the span and leaves every other touch to the view, so the
     * text's parent still gets its own clicks.
     */
    class ClickableLinkMovement : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
            val layout = widget.layout ?: return false
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull() ?: return false
            if (action == MotionEvent.ACTION_UP) span.onClick(widget)
            return true
        }

        companion object {
            private val movement by lazy { ClickableLinkMovement() }

            @JvmStatic
            fun getInstance(): ClickableLinkMovement = movement
        }
    }
}
