/*
 * Ends a backup in which the JSON was written into a yesai_backup.json that
 * CreateBackupFileCallback had just created. Success logs the JSON and reports the collected file
 * list with the state unchanged. Failure sets the shared state to 2 before reporting.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.File
import com.tordeno.utilsmodule.utils.LogUtil
import kotlin.jvm.internal.Ref.IntRef

internal class SaveNewBackupJsonCallback(private val jsonStr: String, private val completed: (List<File>, Int) -> Unit, private val resultFileList: ArrayList<File>, private val completedState: IntRef): (Result<Void?>) -> Unit {
    override fun invoke(saveResult: Result<Void?>) {
        if (saveResult.isSuccess) {
            LogUtil.logInfo("保存Json成功， 内容: $jsonStr")
            DriveServiceHelper.notifyJsonBackupFinished(completed, resultFileList, completedState)
        }
        saveResult.exceptionOrNull()?.let { error ->
            LogUtil.logWarn("保存Json文件失败，保存Json文件内容失败，${error.message}")
            // The state is set before the notify call, so the report carries the failure.
            completedState.element = 2
            DriveServiceHelper.notifyJsonBackupFinished(completed, resultFileList, completedState)
        }
    }

}
