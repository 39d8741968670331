package com.tordeno.utilsmodule.utils

/**
 * Codecs of the server protocol: each chat stream event's data is its JSON, Base64-encoded
 * (UTF-8); recorded audio is uploaded Base64-encoded.
 */
object CodecUtils {
    fun cipher() = Cipher

    object Cipher {
        /** Returns the event JSON carried Base64-encoded in [data]. */
        fun decode(data: String): String =
            String(android.util.Base64.decode(data, android.util.Base64.DEFAULT), Charsets.UTF_8)
    }

    object Base64 {
        fun encode(bytes: ByteArray): String =
            android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
    }
}
