/*
 * Holds the lookup tables and string conversions used by the schedule screens. Date values go
 * through DateHelper's parse and format calls. When DateHelper returns null, each date helper
 * returns a fallback string rather than a partial result. buildRecurrenceRule assembles an
 * RRULE-style string from FREQ, UNTIL and BYDAY parts and uses the private formatIsoDate for the
 * UNTIL value.
 */
package com.obsabex.oa.app.main.home.schedule

import android.text.TextUtils
import java.util.Calendar
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper

object ScheduleHelper {

    /**
     * linkedMapOf keeps insertion order, so iterating yields keys 0 through 7 in declared order.
     */
    val indexedLabels = linkedMapOf(
        0 to "", 1 to "", 2 to "",
        3 to "", 4 to "", 5 to "",
        6 to "", 7 to ""
    )

    private val secondaryIndexedLabels = linkedMapOf(
        0 to "", 1 to "", 2 to "",
        3 to "", 4 to "", 5 to "",
        6 to "", 7 to ""
    )

    fun toWeekdayLabel(dateStr: String?, format: String): String {
        return try {
            val date = DateHelper.parseCalendar(dateStr, format)
            // A null calendar and Sunday match no branch and fall to else. An exception thrown
            // while parsing also returns the fallback.
            when (date?.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> ""
                Calendar.TUESDAY -> ""
                Calendar.WEDNESDAY -> ""
                Calendar.THURSDAY -> ""
                Calendar.FRIDAY -> ""
                Calendar.SATURDAY -> ""
                else -> ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    val frequencyLabels = linkedMapOf(
        "" to "",
        "" to ""
    )

    val reminderLabels = linkedMapOf(
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to ""
    )

    val monthLabels = linkedMapOf(
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to ""
    )

    val weekdayLabels = linkedMapOf(
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to ""
    )

    private fun formatIsoDate(value: String?): String {
        // "NONE" is treated the same as an empty value, so a due date of "NONE" adds no UNTIL
        // clause to a rule.
        if (TextUtils.isEmpty(value) || value == "NONE") {
            return ""
        }
        val date = DateHelper.parseDate("", value) ?: return ""
        return DateHelper.formatDate("", date) + ""
    }

    fun formatDisplayDate(value: String?, allDay: Boolean): String {
        // The input pattern depends on allDay, and only timed values carry hours and minutes. A
        // value that fails to parse with the chosen pattern returns an empty string.
        val date = (if (allDay) {
            DateHelper.parseDate("", value)
        } else {
            DateHelper.parseDate("yyyy\u5E74MM\u6708dd\u65E5 HH:mm", value)
        }) ?: return ""
        return if (allDay) {
            DateHelper.formatDate("yyyy-MM-dd", date) + ""
        } else {
            DateHelper.formatDate("yyyy-MM-dd HH:mm", date) + ""
        }
    }

    fun formatDisplayTime(value: String?, allDay: Boolean): String {
        // Input must include seconds. Timed events are rendered with hours and minutes.
        val date = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", value) ?: return ""
        return if (allDay) {
            DateHelper.formatDate("", date)
        } else {
            DateHelper.formatDate("yyyy\u5E74MM\u6708dd\u65E5 HH:mm", date)
        }
    }

    fun parseRecurrenceParts(value: String?): String {
        val values = arrayOf("", "", "", "")
        // Empty or "NONE" input skips parsing and returns the four defaults joined.
        if (!TextUtils.isEmpty(value) && value != "NONE") {
            val parts = value?.split("")
            if (parts != null) {
                // At most one slot is overwritten: the second part picks which index receives the
                // first part.
                when (parts[1]) {
                    "" -> values[1] = parts[0]
                    "" -> values[2] = parts[0]
                    "" -> values[3] = parts[0]
                }
            }
        }
        return values.joinToString("")
    }

    fun buildRecurrenceRule(frequency: String?, weekdays: List<String>?, dueDate: String?): String {
        // With no frequency, or "NONE", no rule is produced and dueDate and weekdays are ignored.
        if (TextUtils.isEmpty(frequency) || frequency == "NONE") {
            return ""
        }
        val builder = StringBuilder()
        // Trace: frequency "DAILY" with dueDate "NONE" gets an empty formatIsoDate result and no
        // BYDAY, giving "FREQ=DAILY".
        builder.append("FREQ=").append(frequency)
        val formattedDueDate = formatIsoDate(dueDate)
        if (!TextUtils.isEmpty(formattedDueDate)) {
            builder.append(";UNTIL=").append(formattedDueDate)
        }
        // BYDAY is added only for WEEKLY. Other frequencies drop weekdays even when some are
        // given.
        if (frequency == "WEEKLY" && !weekdays.isNullOrEmpty()) {
            builder.append(";BYDAY=").append(weekdays.joinToString(""))
        }
        return builder.toString()
    }
}
