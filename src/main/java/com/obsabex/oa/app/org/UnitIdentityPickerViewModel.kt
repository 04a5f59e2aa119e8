/*
 * Loads one level of the organisation picker into a single LiveData of mixed rows. loadTopUnits
 * fills it with the top units, and loadUnit fills it with a unit's sub-units, followed by its
 * identities when asked for. Both methods query the person API on the io scheduler and set the
 * rows on the main thread, so the observer sees whichever answer arrives last. Without an API
 * service, or on any error, the rows become an empty list.
 */
package com.obsabex.oa.app.org

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ExceptionHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ResponseHandler
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.exception.O2ResponseException
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.ApiResponse
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * One level of the organisation: the top units, or a unit's sub-units followed by its identities.
 */
class UnitIdentityPickerViewModel(app: Application) : BaseFTViewModel(app) {

    private val rowsData: MutableLiveData<List<Any>> by lazy { MutableLiveData() }

    /** The rows of the level loaded last (empty after an error). */
    val rows: LiveData<List<Any>> get() = rowsData

    fun loadTopUnits() {
        // With no person API service, the level shows as empty at once instead of waiting.
        val service = personApiService() ?: return rowsData.setValue(emptyList())
        service.getTopUnits()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseHandler { list -> rowsData.value = list ?: emptyList() },
                ExceptionHandler(getContext()) { rowsData.value = emptyList() })
    }

    /**
     * The sub-units of the unit (a distinguishedName), then its identities when withIdentities.
     */
    fun loadUnit(unit: String, withIdentities: Boolean) {
        val service = personApiService() ?: return rowsData.setValue(emptyList())
        // When identities aren't wanted, Observable.just gives the zip its second answer
        // immediately, without a request.
        val identities = if (withIdentities) service.getUnitIdentities(unit)
        else Observable.just(ApiResponse<List<IdentityJson>>())
        // Zipping the two requests means the rows appear once, in one list, with sub-units first.
        Observable.zip(service.getSubUnits(parentId = unit), identities) { units, unitIdentities ->
            dataOf(units) + dataOf(unitIdentities)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list -> rowsData.value = list },
                ExceptionHandler(getContext()) { rowsData.value = emptyList() })
    }

    /**
     * A response of type "error" throws here, inside the zip, so the whole level goes to the
     * ExceptionHandler and shows empty. A null data list counts as no rows.
     */
    private fun <T> dataOf(response: ApiResponse<List<T>>): List<T> {
        if (response.type == "error") {
            throw O2ResponseException(response.message)
        }
        return response.data ?: emptyList()
    }
}
