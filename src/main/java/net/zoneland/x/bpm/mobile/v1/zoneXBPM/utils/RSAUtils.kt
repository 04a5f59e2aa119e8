package net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils

import android.util.Base64
import com.obsabex.oa.app.utils.LogUtils
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts with the server's RSA public key (Base64 X.509): RSA/ECB/PKCS1Padding, Base64 out.
 */
object RSAUtils {

    /**
     * The ciphertext, or "" when the key or the text can't be used.
     */
    @JvmStatic
    fun encrypt(plain: String?, publicKey: String?): String {
        return try {
            val keySpec = X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))
            val key = KeyFactory.getInstance("RSA").generatePublic(keySpec)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            Base64.encodeToString(cipher.doFinal(plain!!.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            LogUtils.error("RSA加密失败", e)
            ""
        }
    }
}
