/*
 * Sends each comment-sheet state to a new CommentPopupTransition while the given activity is at
 * least at minState. Collection restarts each time the activity re-enters that state.
 */
package com.selrevik.video.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

class CommentStateLauncher(
    private val activity: FragmentActivity,
    private val minState: Lifecycle.State,
    private val mainActivity: MainActivity
) {
    suspend fun run() {
        activity.repeatOnLifecycle(minState) {
            // collectLatest cancels a handler still running for an older state as soon as a newer
            // state arrives.
            mainActivity.commentViewModel.detailStateFlow.collectLatest {
                CommentPopupTransition(mainActivity).invoke(it)
            }
        }
    }
}
