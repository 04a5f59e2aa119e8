/*
 * Loads the levels of a department browser and publishes each result through LiveData for the
 * screen to observe. The root key starts a chain of calls: the current person, then the level-1
 * unit of that person's first identity, then a list holding that unit. Any other unit id starts
 * two parallel requests, one for its sub-units and one for its identities, and drops what
 * ContactSelectionManager excludes. Every request joins one CompositeSubscription, which is
 * cleared before each new fetch and when the view model is cleared. On error the affected list
 * becomes empty.
 */
package com.obsabex.oa.app.main.contact.depart

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.service.OrganizationService
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityLevelForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class FTContactDepartViewModel(app: Application) : BaseFTViewModel(app) {
    /**
     * Filled only by fetchIdentityList, with the current user's identities that name a unit.
     */
    private val identityList by lazy { MutableLiveData<List<IdentityJson>>() }
    private val topUnitList by lazy { MutableLiveData<List<UnitJson>>() }
    private val subUnitList by lazy { MutableLiveData<List<UnitJson>>() }
    private val unitIdentityList by lazy { MutableLiveData<List<IdentityJson>>() }

    /**
     * Read-only views of the four private lists; only this class sets their values.
     */
    val identityListData: LiveData<List<IdentityJson>> get() = identityList
    val topUnitListData: LiveData<List<UnitJson>> get() = topUnitList
    val subUnitListData: LiveData<List<UnitJson>> get() = subUnitList
    val unitIdentityListData: LiveData<List<IdentityJson>> get() = unitIdentityList

    /** The requests of the level on screen: a new level (or the root) drops the answers of the last one. */
    private val levelSubscriptions = CompositeSubscription()

    /**
     * clear unsubscribes every pending request but, unlike unsubscribe, leaves the composite
     * usable for later adds.
     */
    override fun onCleared() = levelSubscriptions.clear()

    fun fetchChildrenWithParent(unitParentId: String) {
        // Clearing first means moving on before a level answers cancels that level's requests.
        levelSubscriptions.clear()
        // All three services come from personApiService, but only personApi is null-checked; the
        // root chain is built with safe calls on userApi and identityApi.
        val userApi = personApiService()
        val identityApi = personApiService()
        val personApi = personApiService()
        personApi ?: return
        // The root shows at most one unit, so topUnitList gets either one element or none.
        if (unitParentId == FTContactDepartActivity.ROOT_UNIT_KEY) {
            levelSubscriptions.add(userApi?.getPerson()
                    ?.flatMap { response ->
                        queryIdentityLevel(identityApi, response)
                    }
                    ?.flatMap { response -> toUnitList(response) }
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ list ->
                        topUnitList.value = list
                    }, ExceptionHandler(getApplication<Application>()) { e ->
                        topUnitList.value = arrayListOf()
                        // A null error message is shown as an empty toast text.
                        ToastHelper.showToast(getApplication<Application>(), e.message ?: "")
                    }))
        } else {
            // Sub-units and identities are fetched independently, so a failure of one empties only
            // its own list and leaves the other's result in place.
            levelSubscriptions.add(personApi.getSubUnits(parentId = unitParentId)
                    .map { response -> filterUnits(response) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        subUnitList.value = list
                    }, ExceptionHandler(getApplication<Application>()) { e ->
                        subUnitList.value = arrayListOf()
                        ToastHelper.showToast(getApplication<Application>(), e.message ?: "")
                    }))
            // 获取部门下的人
            levelSubscriptions.add(personApi.getUnitIdentities(unitParentId)
                    .map { response -> filterIdentities(response) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        unitIdentityList.value = list
                    }, ExceptionHandler(getApplication<Application>()) { e ->
                        unitIdentityList.value = arrayListOf()
                        ToastHelper.showToast(getApplication<Application>(), e.message ?: "")
                    }))
        }
    }

    // 获取identity列表
    fun fetchIdentityList() {
        // This shares the level composite, so asking for the identity list also cancels any
        // pending unit requests, and the reverse.
        levelSubscriptions.clear()
        val personApi = personApiService()
        personApi ?: return
        // The query uses the distinguished name of the signed-in user held by O2SDKManager.
        levelSubscriptions.add(personApi.getIdentitiesByPerson(O2SDKManager.instance().distinguishedName)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ActionSubscriber<ApiResponse<List<IdentityJson>>>().apply {
                    onSuccess { response ->
                        val data = response.data
                        // When the answer is null or empty, identityList is left unchanged and
                        // observers get no new value.
                        if (data != null && data.isNotEmpty()) {
                            // Identities with an empty unit are dropped; for example, three
                            // identities where one has no unit post a list of two.
                            identityList.value = data.filter {
                                !TextUtils.isEmpty(it.unit)
                            }.toList()
                        }
                    }
                    // Unlike the unit requests, this error path only logs and empties the list,
                    // with no toast.
                    onError { e, _ ->
                        LogUtils.error("", e)
                        identityList.value = arrayListOf()
                    }
                }))
    }

    companion object {
        /**
         * Wraps the unit in a one-element list; data that is not a UnitJson, including the empty
         * response queryIdentityLevel falls back to, yields an empty list.
         */
        private fun toUnitList(response: ApiResponse<*>): Observable<ArrayList<UnitJson>> {
            val resultList = arrayListOf<UnitJson>()
            val unitItem = response.data as? UnitJson ?: return Observable.just(resultList)
            resultList.add(unitItem)
            return Observable.just(resultList)
        }

        /**
         * Only the first identity of the person is used. A response without a PersonJson, or a
         * person without identities, gives an empty ApiResponse so the chain still ends in an
         * empty list. The result is null when identityApi is null.
         */
        private fun queryIdentityLevel(identityApi: OrganizationService?, response: ApiResponse<*>): Observable<ApiResponse<UnitJson>>? {
            val personItem = response.data as? PersonJson ?: return Observable.just(ApiResponse<UnitJson>())
            val identities = personItem.woIdentityList
            return if (identities.isNotEmpty()) {
                val identity = identities[0]
                identityApi?.getUnitByIdentityLevel(IdentityLevelForm(distinguishedName = identity.distinguishedName,
                        level = 1))
            } else {
                Observable.just(ApiResponse<UnitJson>())
            }
        }

        /**
         * Null or empty data returns a new empty list, so the caller always gets a list to post.
         */
        private fun filterIdentities(response: ApiResponse<List<IdentityJson>>): java.util.ArrayList<IdentityJson> {
            val resultList = arrayListOf<IdentityJson>()
            val data = response.data ?: return resultList
            if (data.isEmpty()) {
                return resultList
            }
            // Identities of persons the permission leaves out are dropped. The rest keep their
            // server order.
            data.forEach { identity -> if (!ContactSelectionManager.instance.isExcludedIdentity(identity.distinguishedName)) resultList.add(identity) }
            return resultList
        }

        /**
         * Same as filterIdentities, but checks unit exclusions instead of identity exclusions.
         */
        private fun filterUnits(response: ApiResponse<List<UnitJson>>): ArrayList<UnitJson> {
            val resultList = arrayListOf<UnitJson>()
            val data = response.data ?: return resultList
            if (data.isEmpty()) {
                return resultList
            }
            // Units follow the same rule: units the permission leaves out are dropped and the rest
            // keep their order.
            data.forEach { unit -> if (!ContactSelectionManager.instance.isExcludedUnit(unit.distinguishedName)) resultList.add(unit) }
            return resultList
        }
    }
}
