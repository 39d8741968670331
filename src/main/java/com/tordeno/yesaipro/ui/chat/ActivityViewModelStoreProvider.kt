/*
 * Returns the host activity's ViewModelStore, letting the fragment share the activity's
 * ViewModels; it throws when detached.
 */
package com.tordeno.yesaipro.ui.chat

import androidx.fragment.app.Fragment

import androidx.lifecycle.ViewModelStore

/**
 * ViewModel 存储提供者
 */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
