/*
 * Type-keyed extras container; subclasses read from the shared values map, and Empty answers null
 * for every key.
 */
package app.viewmodel

abstract class CreationExtras {
    val values: MutableMap<CreationExtrasKey<*>, Any?> = mutableMapOf()

    interface CreationExtrasKey<T>

    abstract operator fun <T> get(key: CreationExtrasKey<T>): T?

    object Empty : CreationExtras() {
        override fun <T> get(key: CreationExtrasKey<T>): T? = null
    }
}
