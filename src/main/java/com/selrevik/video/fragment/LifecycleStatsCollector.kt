/*
 * Ties home statistics collection to the fragment's view lifecycle. Each time that lifecycle
 * reaches minState, a StatsLauncher starts collecting, and the collection is cancelled when the
 * lifecycle falls below it.
 */
package com.selrevik.video.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 生命周期统计收集器
 * @property viewFragment Fragment
 * @property minState Lifecycle.State
 * @property fragment HomeStatisticsBaseFragment
 */
class LifecycleStatsCollector(
    private val viewFragment: Fragment,
    private val minState: Lifecycle.State,
    private val fragment: HomeStatisticsBaseFragment<*>
) {

    suspend fun run() {
        // Suspends until the view is destroyed. viewLifecycleOwner throws if no view exists yet.
        viewFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            with(StatsLauncher(fragment)) { start() }
        }
    }
}
