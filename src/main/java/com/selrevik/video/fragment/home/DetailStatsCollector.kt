/*
 * Streams detailId changes into a DetailStatsHandler that reports page visibility to StatsTracker.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

class DetailStatsCollector(private val detail: EpisodeCommentDetail) {
    suspend operator fun invoke() {
        detail.viewModel.detailId.collectLatest(DetailStatsHandler(detail)::emit)
    }
}
