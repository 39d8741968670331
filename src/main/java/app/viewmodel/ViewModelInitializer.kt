package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs an exact ViewModel class with the lambda that builds it.
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T
)
