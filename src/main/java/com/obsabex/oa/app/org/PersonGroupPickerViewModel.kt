/*
 * Runs the server's person search for a key and publishes the matches through persons. The request
 * runs on the IO scheduler and its answer is set on the main thread. A missing service, a null
 * list or an error each post an empty list, so in those cases too the page gets a value and can
 * stop its refresh indicator.
 */
package com.obsabex.oa.app.org

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonListLikeForm
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The persons whose name, unique name or pinyin initials contain a key ("" for all).
 */
class PersonGroupPickerViewModel(app: Application) : BaseFTViewModel(app) {

    private val personsData: MutableLiveData<List<PersonJson>> by lazy { MutableLiveData() }

    /** The persons found last (empty after an error). */
    val persons: LiveData<List<PersonJson>> get() = personsData

    fun search(key: String) {
        // Without the person service an empty list is posted at once instead of leaving the page
        // waiting.
        val service = personApiService() ?: return personsData.setValue(emptyList())
        service.personListLike(PersonListLikeForm(key))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseHandler { list -> personsData.value = list ?: emptyList() },
                ExceptionHandler(getContext()) { personsData.value = emptyList() })
    }
}
