package ru.pelraro.network.utils.sign

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5 {

    /**
     * The MD5 of the UTF-8 bytes of [source], as 32 lower-case hex digits.
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun hash(source: String): String =
        MessageDigest.getInstance("MD5").digest(source.toByteArray()).joinToString("") { "%02x".format(it) }
}
