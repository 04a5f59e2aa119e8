package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person

/**
 * An extra attribute of a person (the client keeps them without reading their fields).
 */
class PersonAttributeJson
