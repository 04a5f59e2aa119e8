package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person

/**
 * The key of a person search: part of the name, the unique name or the pinyin initials of the name.
 */
data class PersonListLikeForm(var key: String = "")
