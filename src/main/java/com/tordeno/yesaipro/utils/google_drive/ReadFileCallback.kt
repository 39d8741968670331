/*
 * Wraps a callback for a Drive file read and forwards the InputStream result unchanged.
 */
package com.tordeno.yesaipro.utils.google_drive

import java.io.InputStream

class ReadFileCallback(private val success: (Result<InputStream>) -> Unit) : (Result<InputStream>) -> Unit {
    override fun invoke(result: Result<InputStream>) {
        success.invoke(result)
    }
}
