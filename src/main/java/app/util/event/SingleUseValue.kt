/*
 * Holds a value that consume returns once; later calls return null.
 */
package app.util.event

class SingleUseValue<T> {
    var value: T? = null
    var consumed: Boolean = false
    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return value
    }
}
