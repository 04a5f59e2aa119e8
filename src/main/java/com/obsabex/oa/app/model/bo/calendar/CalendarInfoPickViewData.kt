package com.obsabex.oa.app.model.bo.calendar

/**
 * A calendar row of the calendar picker: type "PERSON" or "UNIT"; createor is the creator's person id.
 */
data class CalendarInfoPickViewData(
    val id: String,
    val name: String,
    val color: String,
    val type: String,
    val createor: String
)
