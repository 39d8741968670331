/*
 * Editable extras that copy the given extras' entries at construction, then read and write only
 * their own map.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        this.values.putAll(initialExtras.values)
    }
    override fun <T> get(key: CreationExtrasKey<T>): T? {
        return values[key] as T?
    }
    operator fun <T> set(key: CreationExtrasKey<T>, t: T) {
        values[key] = t
    }
}
