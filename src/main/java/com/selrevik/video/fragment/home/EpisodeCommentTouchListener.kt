/*
 * As soon as a drag moves over the touched view, drops the input focus and the reference comment
 * on the episode comment screen.
 */
package com.selrevik.video.fragment.home

import android.view.MotionEvent
import android.view.View

internal class EpisodeCommentTouchListener(
    private val episodeComment: EpisodeComment,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (MotionEvent.ACTION_MOVE == event.action) {
            episodeComment.binding.emojiInput.clearFocus()
            episodeComment.viewModel.referenceComment.setValue(null)
            // The input is emptied only when clearUpdatingComment returns true; when it returns
            // false, the typed text stays.
            if (episodeComment.viewModel
                    .clearUpdatingComment()
            ) {
                episodeComment.binding.emojiInput.setText("")
            }
        }
        // Returning false leaves the event unconsumed, so the view's own scrolling still runs.
        return false
    }
}
