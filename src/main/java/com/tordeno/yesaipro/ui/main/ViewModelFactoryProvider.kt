/*
 * Returns the activity's default ViewModelProvider.Factory, read from the activity on each call
 * rather than held from construction.
 */
package com.tordeno.yesaipro.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** ViewModelFactory 工厂。 */
internal class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
