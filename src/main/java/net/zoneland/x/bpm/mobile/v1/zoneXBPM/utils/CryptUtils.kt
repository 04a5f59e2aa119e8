/*
 * Turns a text into the single sign-on token: AES with the configured SSO key, returned as
 * one-line Base64.
 */
package net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils

import android.util.Base64
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The single sign-on token cipher: AES/ECB/PKCS5Padding with the SSO key, Base64 out.
 */
object CryptUtils {

    @JvmStatic
    fun encrypt(plain: String): String {
        val key = SecretKeySpec(ConfigKeys.ssoKey().toByteArray(Charsets.UTF_8), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // PKCS5 padding fills whole 16-byte blocks: a 10-byte text gives 16 bytes, which is 24
        // Base64 characters.
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
