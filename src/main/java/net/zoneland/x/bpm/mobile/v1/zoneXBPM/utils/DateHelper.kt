package net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates to and from text. Patterns are SimpleDateFormat patterns.
 */
object DateHelper {

    private const val DATE = "yyyy-MM-dd"
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.CHINA)

    /**
     * Now, formatted by the pattern.
     */
    @JvmStatic
    fun nowByFormat(pattern: String): String = formatDate(pattern, Date())

    /**
     * The date as "yyyy-MM-dd".
     */
    @JvmStatic
    fun formatDate(date: Date): String = formatDate(DATE, date)

    @JvmStatic
    fun formatDate(pattern: String, date: Date): String = format(pattern).format(date)

    /**
     * The date as "yyyy-MM-dd HH:mm:ss".
     */
    @JvmStatic
    fun formatDateTime(date: Date): String = formatDate(DATE_TIME, date)

    /**
     * The text as a date, or null when it is null or does not match the pattern.
     */
    @JvmStatic
    fun parseDate(pattern: String, value: String?): Date? {
        if (value == null) {
            return null
        }
        return try {
            format(pattern).parse(value)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * The text as a Calendar; throws ParseException when it does not match the pattern.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseCalendar(value: String?, pattern: String): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = format(pattern).parse(value ?: "") ?: throw ParseException(value, 0)
        return calendar
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times: true when the first is not later than the second.
     * False when either does not parse.
     */
    @JvmStatic
    fun compareDate(first: String, second: String): Boolean {
        val firstDate = parseDate(DATE_TIME, first) ?: return false
        val secondDate = parseDate(DATE_TIME, second) ?: return false
        return !firstDate.after(secondDate)
    }

    /**
     * The first day (00:00) of the week that holds the date.
     */
    @JvmStatic
    fun getFirstDay(date: Date): Date {
        val calendar = startOfDay(date)
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7))
        return calendar.time
    }

    /**
     * The last day (00:00) of the week that holds the date.
     */
    @JvmStatic
    fun getLastDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = getFirstDay(date)
        calendar.add(Calendar.DAY_OF_MONTH, 6)
        return calendar.time
    }

    /**
     * The weekday of a "yyyy-MM-dd" date, e.g. "周二"; "" when it does not parse.
     */
    @JvmStatic
    fun weekDayOf(date: String): String {
        val day = parseDate(DATE, date) ?: return ""
        val calendar = Calendar.getInstance()
        calendar.time = day
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    private fun startOfDay(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }
}
