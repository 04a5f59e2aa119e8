package com.obsabex.oa.app.main.contact.collect

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.data.local.realm.UsuallyPersonRepository
import com.obsabex.oa.app.model.persistence.UsuallyPerson
import com.obsabex.oa.app.utils.LogUtils

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTContactCollectViewModel(app: Application) : BaseFTViewModel(app) {

    private val _personList by lazy { MutableLiveData<List<UsuallyPerson>>() }
    val personList: LiveData<List<UsuallyPerson>> get() = _personList

    fun loadPersons() {
        // The Realm query runs on the IO thread; results arrive on the main thread, where the
        // LiveData is updated. The owner is the current user's distinguished name, as the detail
        // screen stores it.
        val loadObservable = UsuallyPersonRepository().listPersons(O2SDKManager.instance().distinguishedName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val loadSubscriber = ActionSubscriber<List<UsuallyPerson>>().apply {
            onSuccess { persons ->
                _personList.value = persons
            }
            onError { throwable, _ ->
                LogUtils.error("", throwable)
                // On failure an empty list is still emitted, so the screen stops loading and shows
                // its empty view.
                _personList.value = ArrayList()
            }
        }
        loadObservable.subscribe(loadSubscriber)
    }

}
