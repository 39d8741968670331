/*
 * Overwrites the existing Drive file with the given id using the JSON string, naming it
 * yesai_backup.json. execute blocks until the request completes, so this belongs on a background
 * thread.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.client.http.ByteArrayContent
import com.google.api.services.drive.model.File

class SaveBackupJsonTask (private val content: String, private val helper: DriveServiceHelper, private val fileId: String) :
    () -> Void? {
    override fun invoke(): Void? {
        val metadata = File().setName("yesai_backup.json")
        val byteContent = ByteArrayContent.fromString("application/json", content)
        DriveServiceHelper.getDrive(helper).files().update(fileId, metadata, byteContent).execute()
        return null
    }
}
