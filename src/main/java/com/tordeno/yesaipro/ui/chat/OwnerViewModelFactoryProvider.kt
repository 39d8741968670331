/*
 * Asks ownerProducer for its owner and returns that owner's default factory if it has one.
 * Otherwise it falls back to the fragment's own default factory.
 */
package com.tordeno.yesaipro.ui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel 工厂提供者
 */
class OwnerViewModelFactoryProvider(
    private val ownerProducer: () -> Any, private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
