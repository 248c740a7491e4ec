/*
 * Runs the comment detail collectors within the fragment's view lifecycle. Each time that
 * lifecycle reaches the given state, seven collectors launch as sibling coroutines. They are
 * cancelled together when the lifecycle falls below that state.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal suspend fun RepeatingCommentDetailCollector(
    fragment: Fragment,
    state: Lifecycle.State,
    detail: EpisodeCommentDetail,
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        /**
         * 观察评论是否发送成功
         * 1. 如果发送成功，就在回到前台的时候Toast提示
         * 2. 刷新评论
         */
        launch { CommentDetailSendCollector(detail) }
        launch { EpisodeCommentDetailLoader(detail).collect() }
        launch { EpisodeCommentDetailStateCollector(detail).collect() }

        launch { CommentDetailCollector(detail)() }

        launch { DetailStatsCollector(detail)() }
        // Only this collector also receives the repeat block's coroutine scope.
        launch { CollectCommentUpdatesCoroutine(detail)(this) }
        launch { CommentUpdateObserver(detail)() }
    }
}
