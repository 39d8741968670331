/*
 * Wraps a callback for a Drive file query and passes the FileList result straight through.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.FileList

class QueryFilesCallback(private val success: (Result<FileList>) -> Unit) : (Result<FileList>) -> Unit {
    override fun invoke(result: Result<FileList>) {
        success.invoke(result)
    }
}
