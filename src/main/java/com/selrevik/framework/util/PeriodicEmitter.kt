/*
 * Emits Unit once after the initial delay, then once per period until the collecting coroutine is
 * cancelled.
 */
package com.selrevik.framework.util

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay

object PeriodicEmitter {
    suspend fun emitPeriodically(
        collector: FlowCollector<Unit>,
        initialDelayMillis: Long,
        periodMillis: Long
    ) {
        delay(initialDelayMillis)
        collector.emit(Unit)
        while (true) {
            // The period counts from the end of the previous emit, so a slow collector stretches
            // the interval.
            delay(periodMillis)
            collector.emit(Unit)
        }
    }
}
