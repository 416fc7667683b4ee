package security

import app.textlinks.AppUtils

/** Encrypts a password for the sign-in endpoints. */
object EncryptionUtils {
    /** [text] encrypted with the Base64 RSA [publicKey], as Base64. */
    fun encrypt(text: String, publicKey: String): String = AppUtils.encryptWithPublicKey(text, publicKey)
}
