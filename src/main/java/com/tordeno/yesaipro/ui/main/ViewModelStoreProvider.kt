/*
 * Returns the activity's ViewModelStore on each call, so ViewModels are kept in the activity's
 * scope.
 */
package com.tordeno.yesaipro.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** ViewModelStore 提供。 */
internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
