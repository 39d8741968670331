/*
 * Runs block on the caller and passes its value or thrown exception to completed.
 */
package com.tordeno.yesaipro.utils.google_drive

import kotlinx.coroutines.CoroutineScope

internal suspend fun <T> CoroutineScope.coroutineLaunchBlock(completed: (Result<T>) -> Unit, block: () -> T) {
    completed(runCatching { block() })
}
