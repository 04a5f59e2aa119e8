package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person

import pinyin.sort.util.PinyinUnit

/**
 * A person of the address book list; pinyinUnit and sortKey are filled on the client from the
 * name (PinyinSortUtil) to sort the list by pinyin.
 */
data class PersonJson4Pinyin(
    var id: String = "",
    var name: String = "",
    var distinguishedName: String = "",
    var pinyinUnit: MutableList<PinyinUnit> = ArrayList(),
    var sortKey: String = ""
)
