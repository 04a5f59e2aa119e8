/*
 * Searches people by a typed key. The key is sent in a PersonListLikeForm to personListLike on the
 * IO scheduler, and anyone that ContactSelectionManager marks as excluded is dropped. The
 * remaining list is then published on the main thread through personList, which the activity
 * observes. A failure is logged and published as an empty list, so the screen clears. If
 * personApiService() returns null, no request is made and the LiveData keeps its value.
 */
package com.obsabex.oa.app.main.contact.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonListLikeForm
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTContactSearchViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Created lazily, and holds no value until the first search completes.
     */
    private val personList: MutableLiveData<List<PersonJson>> by lazy { MutableLiveData<List<PersonJson>>() }

    // 去掉被排除的人员
    private fun filterPersons(response: ApiResponse<*>): ArrayList<PersonJson> {
        // This is an unchecked cast. Null or empty data returns an empty list; for example, 3
        // people with 1 excluded gives 2.
        val result = response.data as List<PersonJson>?
        val list = ArrayList<PersonJson>()
        if (result.isNullOrEmpty()) {
            return list
        }
        LogUtils.debug("size:" + result.size)
        result.forEach { person ->
            if (!ContactSelectionManager.instance.isExcluded(person.distinguishedName)) {
                list.add(person)
            }
        }
        return list
    }

    fun personListLiveData(): LiveData<List<PersonJson>> {
        return personList
    }

    fun searchPersonWithKey(key: String) {
        val form = PersonListLikeForm(key)
        // Because of subscribeOn, map runs on an IO thread, so filterPersons never blocks the UI.
        // observeOn then moves delivery to the main thread, which is required for setting
        // LiveData.value.
        personApiService()?.personListLike(form)?.subscribeOn(Schedulers.io())?.map {
            filterPersons(it)
        }?.observeOn(AndroidSchedulers.mainThread())?.apply {
            val sub = ActionSubscriber<ArrayList<PersonJson>>()
            sub.onSuccess { list ->
                personList.value = list
            }
            // The error callback's second argument is ignored.
            sub.onError { t, _ ->
                LogUtils.error("", t)
                personList.value = ArrayList()
            }
            subscribe(sub)
        }
    }

}
