/*
 * Factory that creates a ViewModel by scanning its initializers for an exact class match, and
 * throws IllegalArgumentException when none matches.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelProviderFactory(vararg val initializers: ViewModelInitializer<*>) :
    ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        var viewModel: VM? = null
        // The last initializer registered for the class wins
        for (entry in initializers) {
            // Every matching initializer is invoked: with [A1, B, A2] and class A, both A1 and A2
            // run and A2's instance is returned. Subclasses of a registered class do not match.
            if (entry.clazz == modelClass) {
                viewModel = entry.initializer(extras) as? VM
            }
        }
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
