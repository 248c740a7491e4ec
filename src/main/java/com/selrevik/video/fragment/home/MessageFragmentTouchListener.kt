/*
 * Closes the message fragment's emoji popup on any touch and returns false, so the view's normal
 * touch handling continues.
 */
package com.selrevik.video.fragment.home

import android.view.MotionEvent
import android.view.View

class MessageFragmentTouchListener(val fragment: MessageFragment):View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {
            fragment.emojiPopup.dismiss() // 隐藏弹出框
        return false // 不消费事件，让事件继续传递
    }
}
