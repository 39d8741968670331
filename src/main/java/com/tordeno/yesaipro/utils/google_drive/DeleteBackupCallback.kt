/*
 * Handles the result of listing backup files on Drive. On success it starts one delete per listed
 * file, and each delete reports through its own DeleteBackupFileCallback, which gets the index and
 * the whole list. On failure it sets the shared state to 2 and finishes at once.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.FileList
import com.tordeno.utilsmodule.utils.LogUtil
import kotlin.jvm.internal.Ref

class DeleteBackupCallback(
    private val completed: (Int) -> Unit,
    private val completedState: Ref.IntRef,
    private val helper: DriveServiceHelper
) : (Result<FileList>) -> Unit {
    override fun invoke(result: Result<FileList>) {
        if (result.isSuccess) {
            val files = result.getOrThrow().files
            //判断该文件夹下是否有备份文件
            if (files.isEmpty()) {
                LogUtil.logInfo("删除备份文件成功, Drive端没有备份文件")
                DriveServiceHelper.notifyDeleteBackupFinished(completed, completedState)
            }
            files.forEachIndexed { index, driveFile ->
                DriveServiceHelper.deleteFileOn(
                    helper, driveFile.id, DeleteBackupFileCallback(
                        driveFile,
                        index,
                        files,
                        completed,
                        completedState
                    )
                )
            }
        }
        if (result.exceptionOrNull() != null) {
            completedState.element = 2
            DriveServiceHelper.notifyDeleteBackupFinished(completed, completedState)
        }
    }
}
