/*
 * Sends one ad impression report through the shared stats API and logs the response, using the
 * caller's scope only to name the failure log tag.
 */
package com.selrevik.video.util

import com.selrevik.video.repo.StatsApiHolder
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

class AdStatsReporter constructor(
    id: String, idCount: String, clickId: String, clickIdCount: String
) {
    private val id: String = id
    private val idCount: String = idCount
    private val clickId: String = clickId
    private val clickIdCount: String = clickIdCount

    suspend fun report(scope: CoroutineScope) {
        val response = StatsApiHolder.api.reportAdImpressions(
            id, idCount, clickId, clickIdCount,
        )
        // The runCatching covers only the logging of the response; a failure there is logged with
        // its stack trace and not rethrown.
        response.runCatching {
            Log.i(javaClass.simpleName, "Send ad statistics : $this")
        }.onFailure {
            Log.printErrStackTrace(scope.javaClass.simpleName, it, "Send ad statistics failed.")
        }
    }
}
