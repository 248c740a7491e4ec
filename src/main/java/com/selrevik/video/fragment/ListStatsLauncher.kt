/*
 * Starts list statistics collection inside the caller's coroutine scope.
 */
package com.selrevik.video.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 列表统计启动器
 */
class ListStatsLauncher(private val fragment: HomeStatisticsListFragment<*, *, *, *, *>) {

    fun CoroutineScope.start() {
        // Collection runs in a child coroutine, so start returns at once and the work stops when
        // the scope is cancelled.
        launch {
            ListStatsFlowCollector(fragment).run()
        }
    }
}
