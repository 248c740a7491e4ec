/*
 * Dismisses the comment's emoji popup on every touch event, then returns false so the touched view
 * still handles it.
 */
package com.selrevik.video.fragment.home

import android.view.MotionEvent
import android.view.View

class EpisodeCommentTouchListener2(
    val comment: EpisodeComment
) :View.OnTouchListener{
    override fun onTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {
            comment.emojiPopup.dismiss() // 隐藏弹出框
        return false // 不消费事件，让事件继续传递
    }

}
