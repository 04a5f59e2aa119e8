/*
 * Runs tasks on a thread pool whose work queue is a PriorityBlockingQueue, so waiting LogTasks are
 * taken in ascending getPriority order, and any other Runnables compare as equal.
 */
package com.obsabex.oa.app.utils

import java.util.Comparator
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class PriorityLogExecutor @JvmOverloads constructor(poolSize: Int = 5) : ThreadPoolExecutor(
    poolSize,
    256,
    1L,
    TimeUnit.SECONDS,
    PriorityBlockingQueue(256, taskComparator),
    threadFactory
) {
    companion object {
        /**
         * Every worker thread is named logRecord.
         */
        private val threadFactory = ThreadFactory { runnable -> Thread(runnable, "logRecord") }
        private val taskComparator = Comparator<Runnable> { first, second ->
            if (first is LogTask && second is LogTask) first.getPriority().compareTo(
                second.getPriority()
            ) else 0
        }
    }
}
