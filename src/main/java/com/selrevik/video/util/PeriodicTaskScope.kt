/*
 * Holds the shared state of a repeating task. Its coroutines run on Dispatchers.Default under job,
 * and the runner loop reads the volatile cancelled flag between runs. Setting the flag stops the
 * loop after its current 3000 ms wait.
 */
package com.selrevik.video.util

import com.selrevik.video.module.video.cache.CachePeriodicTask
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PeriodicTaskScope(task: CachePeriodicTask) : CoroutineScope {
    @JvmField
    val task: (PeriodicTaskScope) -> Unit = task

    @JvmField
    val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    @Volatile
    @JvmField
    var cancelled = false

    @JvmField
    val intervalMillis = 3000L
}
