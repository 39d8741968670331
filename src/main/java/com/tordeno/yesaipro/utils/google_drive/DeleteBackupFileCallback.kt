/*
 * Handles the result of deleting one backup file, with one instance for each entry of files. Every
 * failure sets the shared completedState to 3. Only the instance whose index is the last position
 * in files reports completion, whether its own delete succeeded or failed.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.File
import com.tordeno.utilsmodule.utils.LogUtil
import kotlin.jvm.internal.Ref.IntRef

internal class DeleteBackupFileCallback(private val file: File, private val index: Int, private val files: List<File>, private val completed: (Int) -> Unit, private val completedState: IntRef): (Result<Void?>) -> Unit {
    override fun invoke(deleteResult: Result<Void?>) {
        if (deleteResult.isSuccess) {
            LogUtil.logInfo("删除备份文件成功, file: ${file.name}")
            // Only the callback of the last file reports completion
            if (index == files.size - 1) {
                DriveServiceHelper.notifyDeleteBackupFinished(completed, completedState)
            }
        }
        deleteResult.exceptionOrNull()?.let { error ->
            LogUtil.logInfo("删除备份文件失败，file: ${file.name}, ${error.message}")
            completedState.element = 3
            // The check uses the file's position in files, not how many deletions have already
            // finished.
            if (index == files.size - 1) {
                DriveServiceHelper.notifyDeleteBackupFinished(completed, completedState)
            }
        }
    }

}
