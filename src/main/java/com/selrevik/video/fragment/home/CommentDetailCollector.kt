/*
 * Streams the view model's detailAddResult results into a DeleteCommentHandler for the given
 * detail screen.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

class CommentDetailCollector(private val detail: EpisodeCommentDetail) {
    suspend operator fun invoke() {
        // The bound reference creates a single handler for the whole collection, and collectLatest
        // cancels a slow emit once a newer result arrives.
        detail.viewModel.detailAddResult.collectLatest(DeleteCommentHandler(detail)::emit)
    }
}
