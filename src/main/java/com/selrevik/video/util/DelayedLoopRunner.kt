package com.selrevik.video.util

import kotlinx.coroutines.delay

class DelayedLoopRunner(
    private val delay: Long,
    private val scope: PeriodicTaskScope
) {

    // waits the initial delay, then runs the task every interval until the scope is cancelled
    suspend fun run() {
        delay(delay)

        // cancelled is read only between runs, so a stop takes effect after the current task and
        // interval.
        while (!scope.cancelled) {
            scope.task.invoke(scope)
            val interval = scope.intervalMillis
            delay(interval)
        }
    }
}
