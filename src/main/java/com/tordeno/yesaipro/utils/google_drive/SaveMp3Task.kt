/*
 * Replaces the content of the Drive file with the given id with the local MP3, named after the
 * local file and sent as audio/mp3. execute blocks until the upload finishes.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File

class SaveMp3Task (private val mp3File: java.io.File, private val helper: DriveServiceHelper, private val fileId: String) : () -> Void? {
    override fun invoke(): Void? {
        val fileMetadata = File().setName(mp3File.name)
        val mediaContent = FileContent("audio/mp3", mp3File)
        DriveServiceHelper.getDrive(helper).files().update(fileId, fileMetadata, mediaContent).execute()
        return null
    }
}
