/*
 * Posts the comment screen's keyboard-hiding runnable on the emoji input, to run after 100 ms.
 */
package com.selrevik.video.fragment.home

internal class CommentPostTask(private val comment: EpisodeComment) {
    operator fun invoke() {
        comment.binding.emojiInput.postDelayed(comment.hideKeyboardRunnable, 100L)
    }
}
