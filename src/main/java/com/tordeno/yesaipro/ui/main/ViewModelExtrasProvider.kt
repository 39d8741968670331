/*
 * Supplies CreationExtras for a ViewModel: the given producer's result when one is passed,
 * otherwise the activity's default creation extras.
 */
package com.tordeno.yesaipro.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** ViewModel extras 提供。 */
internal class ViewModelExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
