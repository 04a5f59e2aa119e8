package net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.exception

/**
 * The server answered with type "error"; the message is the server's.
 */
class O2ResponseException(message: String?) : RuntimeException(message)
