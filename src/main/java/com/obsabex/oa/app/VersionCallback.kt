package com.obsabex.oa.app

import com.obsabex.oa.app.model.bo.VersionBean

/**
 * 获取版本信息的回调
 */
interface VersionCallback {
    /**
     * 获取版本信息成功.
     */
    fun onVersionLoaded(data: VersionBean.DataBean)

    /**
     * 获取失败.
     */
    fun onFailure(msg: String)
}
