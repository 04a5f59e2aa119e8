package com.obsabex.oa.app.utils

object StringUtil {

    /**
     * True for null and "".
     */
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    /**
     * The value as an Int, or defaultValue when it is not a number.
     */
    fun parseIntOrDefault(value: String, defaultValue: Int): Int = value.trim().toIntOrNull() ?: defaultValue
}
