/*
 * Collects the view model's update results and passes each one to a CommentUpdateCollector, which
 * collectLatest cancels when a newer result arrives.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectCommentUpdatesCoroutine(private val detail: EpisodeCommentDetail) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        detail.viewModel.updateResult.collectLatest(CommentUpdateCollector(detail))
    }
}
