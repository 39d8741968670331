/*
 * Incremental hash contract: feed byte ranges with update, then read the hash with digest.
 */
package app.bytes

interface Digest {
    fun update(input: ByteArray, offset: Int, byteCount: Int)
    fun digest(): ByteArray
}
