/*
 * Turns each detailId value into a page shown or hidden stats event for the comment detail screen.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.StatsTracker
import kotlinx.coroutines.flow.FlowCollector

class DetailStatsHandler(
    private val detail: EpisodeCommentDetail
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        when {
            detail.isCommentPageActive() -> StatsTracker.onPageShown(detail)
            // When the id equals comment_detail but the page is inactive, neither event is sent.
            value != R.id.comment_detail -> StatsTracker.onPageHidden(detail)
        }
    }
}
