package com.obsabex.oa.app.adapter.group

/**
 * A group of a grouped list: its header and its items.
 */
class CalendarGroup<out H, out C>(val header: H, val items: List<C>)
