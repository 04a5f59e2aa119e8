/*
 * Each list is a LiveData that the screen observes. The top-unit request chains the person request
 * into a unit request, while opening a unit sends two independent requests, one for sub-units and
 * one for identities, whose answers may arrive in either order. Filtering reads the exclusion
 * lists from ContactSelectionManager when each answer arrives, so it follows the permission that
 * was applied last.
 */
package com.obsabex.oa.app.main.contact.organization

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityLevelForm
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The organisation browser: the top unit of the current person (the level-1 unit of the first
 * identity), then the sub-units and the members of a unit, without the units and identities the
 * permission leaves out. A failed request gives an empty list. A new unit drops the answers of the
 * one asked for before it.
 */
class FTContactOrganizationViewModel(app: Application) : BaseFTViewModel(app) {
    /**
     * Created on first access, either when the screen observes it or when a load posts to it.
     */
    private val topUnits by lazy { MutableLiveData<List<UnitJson>>() }
    private val units by lazy { MutableLiveData<List<UnitJson>>() }
    private val identities by lazy { MutableLiveData<List<IdentityJson>>() }

    fun topUnitList(): LiveData<List<UnitJson>> = topUnits

    fun unitList(): LiveData<List<UnitJson>> = units

    fun identityList(): LiveData<List<IdentityJson>> = identities

    /**
     * Holds only the two requests of the unit being opened; the top-unit request is not added
     * here.
     */
    private val unitSubscriptions = CompositeSubscription()

    /**
     * clear unsubscribes the unit requests and, unlike unsubscribe, leaves the composite usable.
     */
    override fun onCleared() = unitSubscriptions.clear()

    fun loadTopUnit() {
        val api = personApiService() ?: return
        api.getPerson()
            .flatMap { response ->
                val identity = response.data?.woIdentityList?.firstOrNull()
                // With no identity the unit request is skipped and a default ApiResponse flows on;
                // listOfNotNull then gives an empty list if it carries no data.
                if (identity == null) {
                    Observable.just(ApiResponse<UnitJson>())
                } else {
                    // Level 1 asks for the top-level unit of that identity.
                    api.getUnitByIdentityLevel(IdentityLevelForm(distinguishedName = identity.distinguishedName, level = 1))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                topUnits.value = listOfNotNull(response.data)
            }, ExceptionHandler(getContext()) {
                topUnits.value = arrayListOf()
            })
    }

    fun loadUnitChildren(key: String) {
        // Cancels both requests of the previously opened unit before the new ones start, so a late
        // answer cannot overwrite the new unit's lists; this happens even when no service is
        // available.
        unitSubscriptions.clear()
        val api = personApiService() ?: return
        unitSubscriptions.add(api.getSubUnits(parentId = key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                units.value = response.data.orEmpty().filter { !ContactSelectionManager.instance.isExcludedUnit(it.distinguishedName) }
            }, ExceptionHandler(getContext()) {
                // A failure empties only its own list; the result of the other request stands.
                units.value = arrayListOf()
            }))
        unitSubscriptions.add(api.getUnitIdentities(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                identities.value = response.data.orEmpty().filter { !ContactSelectionManager.instance.isExcludedIdentity(it.distinguishedName) }
            }, ExceptionHandler(getContext()) {
                identities.value = arrayListOf()
            }))
    }
}
