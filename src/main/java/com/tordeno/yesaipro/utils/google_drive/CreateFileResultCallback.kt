/*
 * Passes a file-creation result on, unchanged, to the wrapped function.
 */
package com.tordeno.yesaipro.utils.google_drive

internal class CreateFileResultCallback(private val success: (Result<String>) -> Unit): (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        success(result)
    }
}
