/*
 * Same lookup as ViewModelExtrasProvider: uses extrasProducer when it is non-null, else falls back
 * to defaultViewModelCreationExtras.
 */
package com.tordeno.yesaipro.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** ViewModel extras 提供。 */
internal class ViewModelExtrasProvider2(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
