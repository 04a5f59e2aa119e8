package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api

/**
 * The server's RSA public key (Base64 X.509) used to encrypt passwords, when rsaEnable.
 */
data class RSAPublicKeyData(
    var rsaEnable: Boolean = false,
    var publicKey: String = ""
)
