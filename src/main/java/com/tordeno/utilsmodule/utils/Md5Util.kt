/*
 * Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.tordeno.utilsmodule.utils

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {
    fun md5(plainText: String): String {
        var result = ""
        try {
            val instance = MessageDigest.getInstance("md5")
            val digest = instance.digest(plainText.toByteArray())
            // BigInteger drops leading zeros. A digest starting with byte 0x0a gives 31
            // characters, and the loop adds one "0".
            result = BigInteger(1, digest).toString(16)
            val diffCount = 32 - result.length
            for (j in 0 until diffCount) {
                result = String.format("0%s", result)
            }
        } catch (ignored: NoSuchAlgorithmException) {
            // If MD5 is unavailable, the input comes back unchanged.
            return plainText
        }

        return result
    }
}
