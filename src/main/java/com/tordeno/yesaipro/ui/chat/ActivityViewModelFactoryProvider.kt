/*
 * Returns the host activity's default ViewModel factory; requireActivity makes the call throw if
 * the fragment is detached.
 */
package com.tordeno.yesaipro.ui.chat

import androidx.fragment.app.Fragment

import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel 工厂提供者
 */
class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
