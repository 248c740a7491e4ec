/*
 * Dismisses the detail screen's emoji popup on any touch, returning false so the touch still
 * reaches the view.
 */
package com.selrevik.video.fragment.home

import android.view.MotionEvent
import android.view.View

internal class EmojiPopupTouchListener(val detail: EpisodeCommentDetail) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        detail.getEmojiPopup().dismiss()
        return false
    }
}
