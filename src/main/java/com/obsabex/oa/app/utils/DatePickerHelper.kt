/*
 * Opens a date picker dialog seeded from a TextView's yyyy-MM-dd text, or from today's date when
 * the text is empty, and writes the chosen date back into that TextView. Calls share one instance
 * and one companion Calendar, so fields the dialog does not set keep their values from the earlier
 * picks.
 */
package com.obsabex.oa.app.utils

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import java.util.Calendar
import java.util.Locale
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.DateHelper

//选择时间控件
class DatePickerHelper private constructor() {
    fun showDatePicker(title:String,text:TextView){

            var time = text.text.toString()
            if(StringUtil.isEmpty(time)){
                time = DateHelper.nowByFormat("yyyy-MM-dd")
            }
            // Text in yyyy-MM-dd form splits into three parts; text with fewer parts makes the
            // indexing below throw.
            val dateParts =
                time.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()


            val yyyy = StringUtil.parseIntOrDefault(dateParts[0], 0)
            // The dialog takes a zero-based month, so MM is passed as MM - 1: "07" becomes 6.
            val MM = StringUtil.parseIntOrDefault(dateParts[1], 1)
            val dd = StringUtil.parseIntOrDefault(dateParts[2], 0)
            val picker = DatePickerDialog(
                text.context,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    updateDateText(
                        text,
                        view,
                        year,
                        monthOfYear,
                        dayOfMonth
                    )
                },
                yyyy,
                MM - 1,
                dd
            )
            picker.setTitle(title)
            picker.show()

    }

    companion object {
        val instance: DatePickerHelper = DatePickerHelper()
        private val calendar = Calendar.getInstance(Locale.CHINA)

        private fun updateDateText(
            textView: TextView,
            view: DatePicker?,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int
        ) {
            //更新日期
            calendar[Calendar.YEAR] = year
            // The listener's month is already zero-based, as Calendar.MONTH is, so it is stored
            // unchanged.
            calendar[Calendar.MONTH] = monthOfYear
            calendar[Calendar.DATE] = dayOfMonth
            textView.text = DateHelper.formatDate(calendar.time)
        }
    }
}
