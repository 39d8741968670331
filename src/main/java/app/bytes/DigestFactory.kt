/*
 * Wraps a java.security.MessageDigest for the named algorithm behind Digest, passing each call
 * straight through.
 */
package app.bytes

import java.security.MessageDigest

object DigestFactory {
    fun newDigest(algorithm: String): Digest {
        return object : Digest {
            /**
             * getInstance runs inside newDigest, so an unknown algorithm name throws before any
             * Digest is returned.
             */
            private val messageDigest = MessageDigest.getInstance(algorithm)

            override fun update(input: ByteArray, offset: Int, byteCount: Int) {
                messageDigest.update(input, offset, byteCount)
            }

            /**
             * MessageDigest.digest resets its state, so the same object can start a new hash.
             */
            override fun digest(): ByteArray {
                return messageDigest.digest()
            }
        }
    }
}
