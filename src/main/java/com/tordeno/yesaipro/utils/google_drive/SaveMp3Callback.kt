/*
 * Passes the upload result straight through to the wrapped callback, with no side effects.
 */
package com.tordeno.yesaipro.utils.google_drive

class SaveMp3Callback(private val success: (Result<Void?>) -> Unit) :
    (Result<Void?>) -> Unit {
    override fun invoke(result: Result<Void?>) {
        success.invoke(result)
    }
}
