/*
 * Launches StatsFlowCollector as a child coroutine of the receiving scope, ending with that scope.
 */
package com.selrevik.video.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 统计启动器
 */
class StatsLauncher(private val fragment: HomeStatisticsBaseFragment<*>) {

    fun CoroutineScope.start() {
        launch {
            StatsFlowCollector(fragment).run()
        }
    }
}
