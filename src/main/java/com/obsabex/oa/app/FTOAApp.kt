/*
 * Application subclass that installs multidex before startup, exposes itself through a static
 * instance, and initializes storage, logging, recording and the O2 SDK in onCreate. TBS, push
 * collection and push itself start only after setPrivacyAgreed(true), which also saves the user's
 * choice in the SDK preferences. addBadge keeps a running list whose size becomes the push badge
 * number.
 */
package com.obsabex.oa.app

import android.content.Context
import android.util.Log

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.obsabex.oa.app.utils.LogSingletonService
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.tbs.TbsHelper
import com.tencent.mmkv.MMKV
import com.zlw.main.recorderlib.RecordManager

import io.realm.Realm

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager

/**
 * 自定义的Application
 */
class FTOAApp : MultiDexApplication() {

    companion object {
        /**
         * Assigned in onCreate; reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: FTOAApp
    }

    /**
     * 存放badge number的容器.
     */
    private val badgeNumbers = ArrayList<Int>()

    /**
     * The badge shows how many entries have been added, not their sum: after addBadge(5) and
     * addBadge(2) the badge is 2. Duplicate values count separately, and nothing here ever removes
     * an entry.
     */
    fun addBadge(badgeNumber: Int) {
        badgeNumbers.add(badgeNumber)
        LogUtils.d("通知数量 ${badgeNumbers.size} ！！！！！！")
        JPushInterface.setBadgeNumber(this, badgeNumbers.size)
        LogUtils.d("添加通知 $badgeNumber ！！！！！！")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing multidex in attachBaseContext lets classes from secondary dex files load
        // before onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so instance already exists when the init calls below run.
        instance = this
        O2SDKManager.instance().init(this)
        MMKV.initialize(this)
        Realm.init(this)

        LogSingletonService.instance().init(this)
        RecordManager.getInstance().init(this, false)
        Log.i("O2app", "O2app init.....................................................")

    }

    fun setPrivacyAgreed(agreed: Boolean) {
        val manager = O2SDKManager.instance()
        manager.init(this)
        LogUtils.log("set privacy isagree: $agreed")
        val editor = manager.prefs().edit()
        //是否阅读并同意隐私政策的key
        editor.putBoolean(ConfigKeys.privacyAgreeKey(), agreed)
        // apply() writes asynchronously, and the flag is saved whether it is true or false.
        editor.apply()
        // Only agreement starts TBS and push; passing false stores the flag but does not stop SDKs
        // that were already started. An exception is swallowed, so a failing init skips the calls
        // after it in this block.
        if (agreed) {
            //同意后，立刻初始化sdk。
            try {
                //初始化tbs
                TbsHelper.instance().init(this)
                JCollectionAuth.setAuth(this, true)
                JPushInterface.init(this)
            } catch (e: Exception) {
                //勿处理
            }
        }
    }
}
