package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api

/**
 * The server's answer: type "success" with data (count = total for lists), or type "error" with a message.
 */
class ApiResponse<T> {
    var type: String = ""
    var data: T? = null
    var message: String = ""
    var count: Int = 0
}
