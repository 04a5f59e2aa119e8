package com.obsabex.oa.app.utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends one log line to the day's log file. Errors (priority 0) are written before other lines
 * waiting in the queue.
 */
class LogTask(private val dir: File, private val level: String, private val line: String) : Runnable {

    fun getPriority(): Int = if (level == "E") 0 else 1

    override fun run() {
        val now = Date()
        val file = File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log")
        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
        file.appendText("$time $level $line\n")
    }
}
