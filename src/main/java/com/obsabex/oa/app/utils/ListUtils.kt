package com.obsabex.oa.app.utils

object ListUtils {

    /**
     * The list cut into consecutive parts of size items; the last part may be shorter.
     */
    fun <T> splitList(list: List<T>, size: Int): List<List<T>> = list.chunked(size)
}
