/*
 * Wraps an upload callback: on success it first records the current time as the last backup time,
 * then always forwards the result.
 */
package com.tordeno.yesaipro.utils.google_drive

class SaveBackupJsonCallback(private val success: (Result<Void?>) -> Unit) :
    (Result<Void?>) -> Unit {
    override fun invoke(result: Result<Void?>) {
        if (result.isSuccess) {
            GoogleDriveLoginManager.setPreBackupTime(System.currentTimeMillis())
        }
        success.invoke(result)
    }
}
