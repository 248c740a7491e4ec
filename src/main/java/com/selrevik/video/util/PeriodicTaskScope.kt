package com.selrevik.video.util

import com.selrevik.video.module.video.cache.CachePeriodicTask
import coroutine.CoroutineDelays
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.n0_2

class PeriodicTaskScope(task: CachePeriodicTask) : CoroutineScope {
    @JvmField
    val task: (PeriodicTaskScope) -> Unit = task

    @JvmField
    val job = CoroutineDelays.createJob()
    override val coroutineContext: CoroutineContext
        get() = n0_2.a + job

    @Volatile
    @JvmField
    var cancelled = false

    @JvmField
    val intervalMillis = 3000L
}
