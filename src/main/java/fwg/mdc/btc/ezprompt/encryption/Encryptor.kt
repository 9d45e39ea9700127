/*
 * encrypt and decrypt each build a fresh AES/CBC/PKCS5Padding Cipher from the UTF-8 bytes of the
 * key and IV strings. encrypt turns UTF-8 text into ciphertext and Base64-encodes it without line
 * breaks; decrypt runs the same steps in reverse. A value only decrypts with the same key and IV
 * it was encrypted with.
 */
package fwg.mdc.btc.ezprompt.encryption

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES/CBC encryption of the stored password, with a 16-character key and IV; the text is Base64. */
object Encryptor {

    private fun cipher(mode: Int, key: String, initVector: String): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            // init throws if the key is not 16, 24 or 32 bytes or the IV is not 16 bytes after
            // UTF-8 encoding.
            init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(initVector.toByteArray(Charsets.UTF_8)))
        }

    @JvmStatic
    fun encrypt(key: String, initVector: String, value: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, initVector).doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    @JvmStatic
    fun decrypt(key: String, initVector: String, encrypted: String?): String {
        // Null or empty input returns an empty string without touching the cipher; bad Base64 or
        // ciphertext surfaces as an exception from decode or doFinal.
        if (encrypted.isNullOrEmpty()) return ""
        return String(cipher(Cipher.DECRYPT_MODE, key, initVector).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), Charsets.UTF_8)
    }
}
