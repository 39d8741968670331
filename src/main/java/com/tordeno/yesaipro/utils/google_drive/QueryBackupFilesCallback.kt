/*
 * Receives the Drive file listing at the start of a JSON backup. Every listed file is added to the
 * shared resultFileList, which is later passed to completed. The JSON is then written either into
 * a new yesai_backup.json created through CreateBackupFileCallback, or into the existing file
 * through SaveExistingBackupJsonCallback. A failed listing sets the state to 2 and reports at
 * once.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.tordeno.utilsmodule.utils.LogUtil
import kotlin.jvm.internal.Ref.IntRef

internal class QueryBackupFilesCallback(private val resultFileList: ArrayList<File>, private val driveHelper: DriveServiceHelper, private val jsonStr: String, private val completed: (List<File>, Int) -> Unit, private val completedState: IntRef): (Result<FileList>) -> Unit {
    override fun invoke(listResult: Result<FileList>) {
        if (listResult.isSuccess) {
            val fileListResult = listResult.getOrThrow()
            val files = fileListResult.files
            // The files are added before the save, so the list that is reported still holds them
            // even if writing the JSON fails.
            resultFileList.addAll(files)
            // The name must match exactly. If several files have this name, the first one in the
            // listing is used.
            val backupJsonFile = files.firstOrNull { it.name == "yesai_backup.json" }
            if (backupJsonFile == null) {
                // No backup file on Drive yet: create it first, then write the JSON into it
                DriveServiceHelper.createFileOn(driveHelper, "yesai_backup.json", CreateBackupFileCallback(driveHelper, jsonStr, completed, resultFileList, completedState))
            } else {
                val fileId: String = backupJsonFile.id
                DriveServiceHelper.saveBackupJsonFileOn(driveHelper, fileId, jsonStr, SaveExistingBackupJsonCallback(jsonStr, completed, resultFileList, completedState))
            }
        }
        listResult.exceptionOrNull()?.let { error ->
            LogUtil.logInfo("查询Drive端文件失败，${error.message}")
            completedState.element = 2
            DriveServiceHelper.notifyJsonBackupFinished(completed, resultFileList, completedState)
        }
    }

}
