/*
 * Handles the result of creating the backup JSON file on Drive. On success it writes jsonStr into
 * the new file's id and passes the rest of the flow to SaveNewBackupJsonCallback. On failure it
 * logs, sets the shared state to 2 and reports the collected file list as finished.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.File
import com.tordeno.utilsmodule.utils.LogUtil
import kotlin.jvm.internal.Ref.IntRef

internal class CreateBackupFileCallback(private val driveHelper: DriveServiceHelper, private val jsonStr: String, private val completed: (List<File>, Int) -> Unit, private val resultFileList: ArrayList<File>, private val completedState: IntRef): (Result<String>) -> Unit {
    override fun invoke(createResult: Result<String>) {
        if (createResult.isSuccess) {
            val fileId = createResult.getOrThrow()
            DriveServiceHelper.saveBackupJsonFileOn(driveHelper, fileId, jsonStr, SaveNewBackupJsonCallback(jsonStr, completed, resultFileList, completedState))
        }
        // A Result is either a success or a failure, so only one of the two branches runs.
        createResult.exceptionOrNull()?.let { error ->
            LogUtil.logWarn("保存Json文件失败，创建Json文件失败，${error.message}")
            completedState.element = 2
            DriveServiceHelper.notifyJsonBackupFinished(completed, resultFileList, completedState)
        }
    }

}
