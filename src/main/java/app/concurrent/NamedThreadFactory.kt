/*
 * Creates plain threads named from the pool name and a per-factory counter. The counter starts at
 * 1 and is incremented before use, so for poolName "db" the first thread is "fs-db-thread-2", then
 * "fs-db-thread-3".
 */
package app.concurrent

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private val poolName: String) : ThreadFactory{
    // 原子计数器
    private val threadCounter : AtomicInteger = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        // 给线程分配唯一序号
        val threadId : Int = threadCounter.incrementAndGet()
        // 拼接最终线程名字
        val threadName = "fs-$poolName-thread-${threadId}"
        // 生成线程并返回
        return Thread(runnable, threadName)
    }
}
