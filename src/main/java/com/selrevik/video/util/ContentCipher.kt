package com.selrevik.video.util

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The API's response encoding: Base64 text of a 16-byte IV followed by the AES/CBC/PKCS5 cipher
 * text of the UTF-8 body. The AES key is the MD5 of the content key.
 */
class ContentCipher {
    private val key = SecretKeySpec(
        MessageDigest.getInstance("MD5").digest("CONTENT_KEY_PLACEHOLDER".toByteArray()),
        "AES"
    )

    fun decrypt(text: String): String {
        val bytes = Base64.decode(text, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    }
}
