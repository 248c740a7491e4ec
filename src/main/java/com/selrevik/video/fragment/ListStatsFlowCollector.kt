/*
 * Passes each value of the home view model's stateFlowView to a ListStatsItemHandler.
 */
package com.selrevik.video.fragment

import kotlinx.coroutines.flow.collectLatest

/**
 * 列表统计流收集器
 */
class ListStatsFlowCollector(private val fragment: HomeStatisticsListFragment<*, *, *, *, *>) {

    suspend fun run() {
        // With collectLatest, a new value cancels the handler still busy with the previous one.
        fragment.homeViewModel().stateFlowView.collectLatest(ListStatsItemHandler(fragment))
    }
}
