/*
 * Wraps a callback for a Drive delete result and forwards the result unchanged.
 */
package com.tordeno.yesaipro.utils.google_drive

class DeleteFileCallback(private val success: (Result<Void>) -> Unit) : (Result<Void>) -> Unit {
    override fun invoke(result: Result<Void>) {
        success.invoke(result)
    }
}
