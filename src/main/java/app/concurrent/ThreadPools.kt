/*
 * Holds shared executors: one single-thread executor for disk work, one for database work, and a
 * growable pool for general tasks. Each one queues at most 128 waiting tasks and rejects any more
 * by throwing RejectedExecutionException.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPools {
    val diskIoExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(128),
        NamedThreadFactory("diskIo"),
        ThreadPoolExecutor.AbortPolicy(),
    )

    private val  dbExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(128),
        NamedThreadFactory("db"),
        ThreadPoolExecutor.AbortPolicy(),
    )

    /**
     * With a core size of 0 and a bounded queue, the first worker thread starts on demand, but
     * extra threads start only once 128 tasks are waiting. Idle threads end after 60 seconds.
     */
    @JvmField
    val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        0,
        16,
        60L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(128),
        NamedThreadFactory("default"),
        ThreadPoolExecutor.AbortPolicy(),
    )

    private val  mainHandler: Handler = Handler(Looper.getMainLooper())
}
