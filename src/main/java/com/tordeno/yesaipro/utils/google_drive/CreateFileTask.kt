/*
 * Creates an empty named file through the helper's Drive client and returns the new file's id.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.File
import java.io.IOException
import java.util.Collections

internal class CreateFileTask(private val name: String, private val driveHelper: DriveServiceHelper): () -> String {
    override fun invoke(): String {
        // The file is created in the application's hidden Drive data folder
        val metadata = File()
            .setParents(Collections.singletonList("appDataFolder"))
            .setName(name)
        // Only the id field is requested. A null response is thrown as an IOException instead of
        // being returned.
        val googleFile = DriveServiceHelper.getDrive(driveHelper).files().create(metadata).setFields("id").execute() ?: throw IOException("Null result when requesting file creation.")
        return googleFile.id
    }
}
