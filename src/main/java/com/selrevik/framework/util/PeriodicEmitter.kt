package com.selrevik.framework.util

import kotlinx.coroutines.flow.FlowCollector
import timing.CoroutineDelays

object PeriodicEmitter {
    suspend fun emitPeriodically(
        collector: FlowCollector<Unit>,
        initialDelayMillis: Long,
        periodMillis: Long
    ) {
        // Emits once after the initial delay, then once every period until cancelled. Time spent
        // in a suspended emit adds to each gap.
        CoroutineDelays.delay(initialDelayMillis)
        collector.emit(Unit)
        while (true) {
            CoroutineDelays.delay(periodMillis)
            collector.emit(Unit)
        }
    }
}
