/*
 * Returns the ViewModelStore of ownerProducer's result; the cast throws ClassCastException if that
 * result is not a ViewModelStoreOwner.
 */
package com.tordeno.yesaipro.ui.chat

import androidx.lifecycle.ViewModelStore

import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModel 存储提供者
 */
class OwnerViewModelStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
