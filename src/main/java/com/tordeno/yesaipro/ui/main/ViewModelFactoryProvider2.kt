/*
 * Works like ViewModelFactoryProvider: each call returns the activity's
 * defaultViewModelProviderFactory as the factory for ViewModel creation.
 */
package com.tordeno.yesaipro.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** ViewModelFactory 工厂。 */
internal class ViewModelFactoryProvider2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
