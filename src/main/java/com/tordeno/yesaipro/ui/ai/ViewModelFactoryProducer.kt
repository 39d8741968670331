/*
 * Produces the ViewModel factory, using the owner's default factory when the owner provides one
 * and otherwise the fragment's default. The owner is requested again on each call.
 */
package com.tordeno.yesaipro.ui.ai

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/** `by viewModels()` factory producer. */
internal class ViewModelFactoryProducer(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
