package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main

/**
 * The address book's permission view: distinguishedNames of persons left out of the lists, of
 * persons whose mobile is masked, of persons who may not see the organisation or the contacts at
 * all, and of units left out of the lists.
 */
data class OrganizationPermissionData(
    var excludePerson: List<String> = ArrayList(),
    var hideMobilePerson: List<String> = ArrayList(),
    var hideOrganizationPerson: List<String> = ArrayList(),
    var hideContactPerson: List<String> = ArrayList(),
    var excludeUnit: List<String> = ArrayList()
)
