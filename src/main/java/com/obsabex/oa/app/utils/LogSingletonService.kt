package com.obsabex.oa.app.utils

import android.content.Context
import java.io.File

/**
 * Keeps the app's log files (files/logs/yyyy-MM-dd.log) and writes to them on the log thread.
 */
class LogSingletonService private constructor() {

    companion object {
        private val service = LogSingletonService()

        @JvmStatic
        fun instance(): LogSingletonService = service
    }

    private var logDir: File? = null
    private val executor by lazy { PriorityLogExecutor() }

    fun init(context: Context) {
        logDir = File(context.filesDir, "logs").apply { mkdirs() }
    }

    /**
     * Writes nothing before init.
     */
    fun record(level: String, line: String) {
        val dir = logDir ?: return
        executor.execute(LogTask(dir, level, line))
    }
}
