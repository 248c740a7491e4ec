/*
 * Feeds every value of HomeViewModel.stateFlowView into a StatsItemHandler and cancels work on
 * outdated values.
 */
package com.selrevik.video.fragment

import com.selrevik.video.viewmodel.home.HomeViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * 统计流收集器
 */
class StatsFlowCollector(private val fragment: HomeStatisticsBaseFragment<*>) {

    suspend fun run() {
        stateFlow.collectLatest(StatsItemHandler(fragment))
    }

    /**
     * Reading this resolves homeViewModelLazy. The cast throws ClassCastException if the model is
     * not a HomeViewModel.
     */
    private val stateFlow get() = (fragment.homeViewModelLazy.value as HomeViewModel).stateFlowView
}
