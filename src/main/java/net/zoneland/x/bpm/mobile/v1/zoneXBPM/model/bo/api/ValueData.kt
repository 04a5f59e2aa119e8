package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api

import com.google.gson.annotations.SerializedName

/**
 * A yes/no answer of the server.
 */
data class ValueData(
    @SerializedName("value")
    var isValue: Boolean = false
)
