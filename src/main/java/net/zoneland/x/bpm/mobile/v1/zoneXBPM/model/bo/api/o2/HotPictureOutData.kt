package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

/**
 * A picture of the home carousel; picId is the id of its image file.
 */
data class HotPictureOutData(
    var picId: String? = null
)
