/*
 * Collects ViewModel initializers keyed by class and builds a factory from them. CreationExtras
 * here is androidx's, because the explicit import outranks the same-package class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelFactoryDsl
import kotlin.reflect.KClass

@ViewModelFactoryDsl
class ViewModelFactoryBuilder {
    val initializers: MutableList<ViewModelInitializer<*>> = mutableListOf()

    fun <VM : ViewModel> addInitializer(clazz: KClass<VM>, initializer: (CreationExtras) -> VM) {
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /**
     * toTypedArray copies the list, so initializers added after build do not reach the returned
     * factory.
     */
    fun build(): ViewModelProvider.Factory = ViewModelProviderFactory(*initializers.toTypedArray())
}
