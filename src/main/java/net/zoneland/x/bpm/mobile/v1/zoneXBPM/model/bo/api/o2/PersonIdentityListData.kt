package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * The identities (distinguishedNames) of a list of persons.
 */
class PersonIdentityListData {
    var identityList: List<String> = ArrayList()
}
