/*
 * Starts the comment dialogue's five collectors each time the fragment's view lifecycle reaches
 * minState. repeatOnLifecycle runs the block on every such entry and cancels its child coroutines
 * when the lifecycle falls below minState. The collectors therefore run side by side and start
 * fresh after each return.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * viewLifecycleOwner is read when this is called, so the fragment must have a view then; the call
 * suspends until that lifecycle is destroyed.
 */
suspend fun Fragment.observeWithViewLifecycle(minState: Lifecycle.State, dialogue: EpisodeCommentDialogue) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
        launch(
            start = CoroutineStart.DEFAULT,
            block = { CommentDialogueCollector(dialogue) }
        )
        launch(
            start = CoroutineStart.DEFAULT,
            block = { CommentDialogueFlowCollector(dialogue) }
        )
        launch(
            start = CoroutineStart.DEFAULT,
            block = { EpisodeCommentDialogueDeleteCollector(dialogue).collect() }
        )
        launch(
            start = CoroutineStart.DEFAULT,
            block = { EpisodeCommentDialogueUpdateCollector(dialogue).collect() }
        )
        launch(
            start = CoroutineStart.DEFAULT,
            block = { EmojiPopupCollector(dialogue)() }
        )
    }
}
