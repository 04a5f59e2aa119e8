package com.obsabex.oa.app.main.contact.organization

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.OrganizationPermissionData

/**
 * The address book's permission, as the contacts tab last loaded it: the persons left out of the
 * lists, the persons whose mobile is masked, the persons who may not see the organisation or the
 * contacts at all, and the units left out of the lists. The contacts tab adds the identities of the
 * listed persons to the four lists.
 */
class ContactSelectionManager private constructor() {

    companion object {
        val instance = ContactSelectionManager()
    }

    private val excludePersons = ArrayList<String>()
    private val hideMobilePersons = ArrayList<String>()
    private val hideOrganizationPersons = ArrayList<String>()
    private val hideContactPersons = ArrayList<String>()
    private val excludeUnits = ArrayList<String>()

    /**
     * Replaces the permission with the one loaded.
     */
    fun applyPermission(data: OrganizationPermissionData) {
        excludePersons.clear()
        excludePersons.addAll(data.excludePerson)
        hideMobilePersons.clear()
        hideMobilePersons.addAll(data.hideMobilePerson)
        hideOrganizationPersons.clear()
        hideOrganizationPersons.addAll(data.hideOrganizationPerson)
        hideContactPersons.clear()
        hideContactPersons.addAll(data.hideContactPerson)
        excludeUnits.clear()
        excludeUnits.addAll(data.excludeUnit)
    }

    fun excludedPersonList(): MutableList<String> = excludePersons

    fun hideMobilePersonList(): MutableList<String> = hideMobilePersons

    fun hideOrganizationPersonList(): MutableList<String> = hideOrganizationPersons

    fun hideContactPersonList(): MutableList<String> = hideContactPersons

    /**
     * The current person may not see the organisation.
     */
    fun isOrganizationHidden(): Boolean = hideOrganizationPersons.contains(O2SDKManager.instance().distinguishedName)

    /**
     * The current person may not see the contacts.
     */
    fun isContactHidden(): Boolean = hideContactPersons.contains(O2SDKManager.instance().distinguishedName)

    fun isExcludedPerson(distinguishedName: String): Boolean = excludePersons.contains(distinguishedName)

    fun isExcluded(distinguishedName: String): Boolean = isExcludedPerson(distinguishedName)

    /**
     * The identity belongs to a person left out of the lists.
     */
    fun isExcludedIdentity(distinguishedName: String): Boolean = excludePersons.contains(distinguishedName)

    fun isExcludedUnit(distinguishedName: String): Boolean = excludeUnits.contains(distinguishedName)

    /**
     * The person's mobile is masked.
     */
    fun isMobileHidden(distinguishedName: String): Boolean = hideMobilePersons.contains(distinguishedName)
}
