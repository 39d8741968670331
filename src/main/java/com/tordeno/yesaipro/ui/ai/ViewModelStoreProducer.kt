/*
 * Returns the ViewModelStore of whatever ownerProducer yields. The cast throws ClassCastException
 * if that owner is not a ViewModelStoreOwner.
 */
package com.tordeno.yesaipro.ui.ai

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** `by viewModels()` store producer. */
internal class ViewModelStoreProducer(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
