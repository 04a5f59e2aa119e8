package com.chad.library.a.a.d

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Every member throws NullPointerException on each call, so none ever returns.
 */
open class b {

    fun a(caseId: Int): Unit = throw NullPointerException()

    fun b(): LoadMoreStatus = throw NullPointerException()

    fun c(): com.chad.library.adapter.base.loadmore.BaseLoadMoreView = throw NullPointerException()

    fun d(): Boolean = throw NullPointerException()

    fun e(holder: BaseViewHolder): Unit = throw NullPointerException()

}
