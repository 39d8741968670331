// directory and segments are internal to okio.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import okio.SegmentedByteString

object SegmentSearch {
    /**
     * Searches the sorted range [fromIndex, toIndex) and returns the match index, or
     * -(insertionPoint + 1) when absent.
     */
    fun binarySearch(
        array: IntArray,
        value: Int,
        fromIndex: Int,
        toIndex: Int
    ): Int {
        var low = fromIndex
        var high = toIndex - 1
        while (low <= high) {
            // ushr binds looser than +, so the sum is halved as unsigned, staying correct past Int
            // overflow.
            val mid = high + low ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                low = mid + 1
            } else if (midVal > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return -(low + 1)
    }

    // Index of the segment that holds the byte at pos.
    internal fun SegmentedByteString.segment(pos: Int): Int {
        // If directory starts [3, 7], pos 2 searches 3 and finds 0, while pos 3 searches 4, misses
        // with -2, and inv() gives 1.
        val ret = binarySearch(directory, pos + 1, 0, segments.size)
        return if (ret < 0) ret.inv() else ret
    }
}
