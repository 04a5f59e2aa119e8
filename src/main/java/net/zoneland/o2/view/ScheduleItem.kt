package net.zoneland.o2.view

/**
 * An item of a schedule list; data is what the item was made from.
 */
open class ScheduleItem(private val data: Any?) {
    fun getData(): Any? = data
}
