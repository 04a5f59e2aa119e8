/*
 * Backs a contact details screen with two LiveData streams. One says whether a person is in the
 * owner's frequent-contact store. The other carries the result of a remote person lookup. Adding
 * and deleting run the repository call on the io scheduler and subscribe without callbacks, so
 * neither updates a LiveData. A caller who wants the current flag must call checkUsuallyPerson
 * afterwards. The lookup and the check deliver on the main thread and set their LiveData there.
 */
package com.obsabex.oa.app.main.contact.info

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.data.local.realm.UsuallyPersonRepository
import com.obsabex.oa.app.model.bo.ContactInfoBO
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTContactInfoViewModel(app: Application) : BaseFTViewModel(app) {
    /**
     * Created on first access; only checkUsuallyPerson writes it, and usuallyPerson exposes it
     * read-only.
     */
    private val usuallyPersonLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val usuallyPerson: LiveData<Boolean> get() = usuallyPersonLiveData
    private val personJsonLiveData: MutableLiveData<ContactInfoBO> by lazy { MutableLiveData<ContactInfoBO>() }
    val personJson: LiveData<ContactInfoBO> get() = personJsonLiveData

    fun addContact(
        owner: String,
        person: String,
        ownerDisplay: String,
        personDisplay: String,
        gender: String,
        mobile: String
    ) {
        // A new repository is built per call, and the subscription is not kept, so completion and
        // errors are not reported anywhere.
        UsuallyPersonRepository().addPerson(
            owner,
            person,
            ownerDisplay,
            personDisplay,
            gender,
            mobile
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun deleteContact(
        owner: String,
        person: String

    ) {
        UsuallyPersonRepository().deletePerson(
            owner,
            person
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Every completed request posts exactly one ContactInfoBO, for success or failure. The
     * superior flag is copied into it unchanged so the observer can tell which lookup answered. If
     * personApiService() returns null, nothing is posted.
     */
    fun fetchPersonInfo(name: String, superior: Boolean) {
        personApiService()?.getPerson(name)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ResponseHandler { person ->
                    val bo = ContactInfoBO()
                    bo.success = true
                    bo.superior = superior
                    bo.personJson = person
                    // Setting value directly needs the main thread, which the observeOn above
                    // provides.
                    personJsonLiveData.value = bo
                },
                ExceptionHandler(getContext()) { _ ->
                    val bo = ContactInfoBO()
                    bo.success = false
                    bo.superior = superior
                    // Failure carries a fresh empty PersonJson instead of null.
                    bo.personJson = PersonJson()
                    personJsonLiveData.value = bo
                }
            )
    }

    fun checkUsuallyPerson(owner: String, person: String) {
        UsuallyPersonRepository().hasPerson(owner, person)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Publishes the repository's answer as is.
                usuallyPersonLiveData.value = it
            }, {
                LogUtils.error("", it)
                // After logging, an error reads as "not a frequent contact", so observers always
                // get an answer.
                usuallyPersonLiveData.value = false
            })
    }
}
