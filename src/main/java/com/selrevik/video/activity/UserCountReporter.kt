/*
 * Sends one user-count statistic with "from" set to "5" and "isNew" set to "1" or "0" from
 * AppConfig.newDevice, then logs the result.
 */
package com.selrevik.video.activity

import com.selrevik.video.repo.StatsApiHolder
import com.tencent.mars.xlog.Log
import app.config.AppConfig
import stats.StatisticsParams

class UserCountReporter {
    public suspend fun report() {
        val result = StatsApiHolder.api.reportStatistics(
            0,
            StatisticsParams.paramsOf("from", "5").apply {
                put("isNew", if (AppConfig.newDevice) "1" else "0")
            }
        )
        // Only the logging is guarded, so a failing reportStatistics call propagates to the
        // caller.
        try {
            Log.i(result.javaClass.simpleName, "user count statistics result : ${result}")
        } catch (ignored: Throwable) {
        }
    }
}
