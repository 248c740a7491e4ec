/*
 * Runs list statistics collection only while the fragment's view lifecycle is at least minState. A
 * fresh ListStatsLauncher starts each time that state is reached, and its work is cancelled when
 * the lifecycle drops back.
 */
package com.selrevik.video.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 列表生命周期收集器
 * @property viewFragment Fragment
 * @property minState Lifecycle.State
 * @property fragment HomeStatisticsListFragment
 */
class ListLifecycleCollector(
    private val viewFragment: Fragment,
    private val minState: Lifecycle.State,
    private val fragment: HomeStatisticsListFragment<*, *, *, *, *>
) {

    suspend fun run() {
        // Returns only once the view lifecycle is destroyed, so callers should run it in their own
        // coroutine.
        viewFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            with(ListStatsLauncher(fragment)) { start() }
        }
    }
}
