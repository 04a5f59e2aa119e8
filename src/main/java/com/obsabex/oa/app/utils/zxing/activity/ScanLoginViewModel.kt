package com.obsabex.oa.app.utils.zxing.activity

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ValueData
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ScanLoginViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * True when the server took the confirmation; false when it refused it (its message is shown).
     */
    val confirmed = MutableLiveData<Boolean>()

    fun confirm(meta: String) {
        getAuthenticationService()?.confirmScanLogin(meta)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ResponseHandler { value: ValueData ->
                confirmed.value = value.isValue
            }, ExceptionHandler(getContext()) {
                confirmed.value = false
            })
    }
}
