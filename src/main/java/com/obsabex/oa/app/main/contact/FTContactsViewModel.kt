/*
 * Loads the organization permission and pages of contacts for the contacts screen, exposing both
 * through read-only LiveData. Both fetches call the person API on the IO scheduler and deliver
 * results on the main thread. fetchOrganizationPermission applies the permission to the shared
 * ContactSelectionManager singleton, then widens its excluded and hidden person lists with the
 * matching identities, so later fetchPersonList calls filter against whatever those lists hold at
 * that moment. Errors are only logged and never reach the LiveData.
 */
package com.obsabex.oa.app.main.contact

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.OrganizationPermissionData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson4Pinyin
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.PersonIdentityListData
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.PersonListData
import pinyin.sort.util.PinyinSortUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FTContactsViewModel(app: Application) : BaseFTViewModel(app) {

    /**
     * Set to true when the permission call succeeds, whether or not it returned data; it is never
     * set on a failed request.
     */
    private val loadOrganizationPermission: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Holds only the latest page fetched, not an accumulated list.
     */
    private val personList: MutableLiveData<List<PersonJson4Pinyin>> by lazy { MutableLiveData<List<PersonJson4Pinyin>>() }

    fun organizationPermissionLiveData(): LiveData<Boolean> = loadOrganizationPermission

    fun personListLiveData(): LiveData<List<PersonJson4Pinyin>> = personList

    // Looks up the identities of the given persons and hands them to the callback.
    private fun personTransfer2Identity(
        distinguishedName: List<String>,
        callback: (list: List<String>) -> Unit
    ) {
        val api = personApiService()
        // With no service or an empty list, no request is made and the callback is never invoked.
        if (api != null && distinguishedName.isNotEmpty()) {
            val personListData = PersonListData()
            personListData.personList = distinguishedName
            api.personIdentityByPersonList(personListData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionSubscriber<ApiResponse<PersonIdentityListData>>().apply {
                    // The callback runs only when the response carries data, so callers see
                    // nothing on a null payload.
                    onSuccess {
                        val data = it.data
                        if (data != null) {
                            callback(data.identityList)
                        }
                    }
                    // On failure the error is only logged and the callback is not called.
                    onError { e, isNetworkError ->
                        LogUtils.error("network $isNetworkError", e)
                    }
                })
        }
    }

    fun fetchOrganizationPermission() {
        // Any exception from getting the service is treated like a missing service, so the method
        // silently does nothing.
        val api = try {
            personApiService()
        } catch (e: Exception) {
            null
        }
        if (api != null) {
            // The permission view name comes from preferences, falling back to "addressPowerView"
            // both when the key is absent and when the stored value is null.
            api.getPermissionView(
                O2SDKManager.instance().prefs()
                    .getString("customStyleContactPermissionViewKey", "addressPowerView")
                    ?: "addressPowerView"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionSubscriber<ApiResponse<OrganizationPermissionData>>().apply {
                    onSuccess {
                        val data = it.data
                        if (data != null) {
                            ContactSelectionManager.instance.applyPermission(data)
                            // Observers are told the permission is loaded before the four identity
                            // lookups below finish, so those lists may still hold only person
                            // names when observers react.
                            loadOrganizationPermission.value = true
                            // Each lookup appends the returned identities to the same list it read
                            // from, so the list then holds both the person entries and their
                            // identities. This lets later checks match either form.
                            personTransfer2Identity(ContactSelectionManager.instance.excludedPersonList()) { identityList ->
                                if (identityList.isNotEmpty()) {
                                    ContactSelectionManager.instance.excludedPersonList().addAll(identityList)
                                }
                            }
                            personTransfer2Identity(ContactSelectionManager.instance.hideMobilePersonList()) { identityList ->
                                if (identityList.isNotEmpty()) {
                                    ContactSelectionManager.instance.hideMobilePersonList().addAll(identityList)
                                }
                            }
                            personTransfer2Identity(ContactSelectionManager.instance.hideOrganizationPersonList()) { identityList ->
                                if (identityList.isNotEmpty()) {
                                    ContactSelectionManager.instance.hideOrganizationPersonList().addAll(identityList)
                                }
                            }
                            personTransfer2Identity(ContactSelectionManager.instance.hideContactPersonList()) { identityList ->
                                if (identityList.isNotEmpty()) {
                                    ContactSelectionManager.instance.hideContactPersonList().addAll(identityList)
                                }
                            }
                        } else {
                            // A response without data still counts as loaded, leaving the
                            // selection manager's permission unchanged.
                            loadOrganizationPermission.value = true
                        }
                    }
                    onError { e, isNetworkError ->
                        LogUtils.error("network: $isNetworkError", e)
                    }
                })
        }
    }

    /**
     * lastId is passed through as the paging cursor, and each request asks for
     * ConfigKeys.pageSize() entries.
     */
    fun fetchPersonList(lastId: String) {
        // When personApiService() returns null, no request is made and a toast reports that the
        // contact server is missing.
        personApiService()?.let {
            it.person4PinyinList(lastId, ConfigKeys.pageSize())
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Drops excluded persons and fills in the upper-case sort key of the rest.
                    return@flatMap Observable.just(
                        ArrayList<PersonJson4Pinyin>().apply {
                            // Runs on the IO thread, because no observeOn comes before this
                            // flatMap. A null or empty page yields an empty list.
                            it.data?.let {
                                if (it.isNotEmpty()) {
                                    it.map {
                                        // Excluded persons are dropped here, so the result can be
                                        // shorter than the page size even when more pages exist.
                                        if (!ContactSelectionManager.instance.isExcludedPerson(it.distinguishedName)) {
                                            // parsePinyinUnit fills pinyinUnit from the name
                                            // before getSortKey reads it, so these two calls must
                                            // stay in this order.
                                            PinyinSortUtil.parsePinyinUnit(it.name, it.pinyinUnit)
                                            PinyinSortUtil.getSortKey(it.pinyinUnit)
                                                .toUpperCase().let { sortKey ->
                                                    it.sortKey = sortKey
                                                    add(it)
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionSubscriber<ArrayList<PersonJson4Pinyin>>().apply {
                    onSuccess {
                        // Replaces the previous value, so each page is delivered on its own.
                        personList.value = it
                    }
                    // Failures are only logged, so personList keeps its previous value.
                    onError { e, isNetworkError ->
                        LogUtils.error("$isNetworkError ", e)
                    }
                })
        } ?: ToastHelper.showToast(getContext(), R.string.contact_org_server_not_exist)
    }
}
