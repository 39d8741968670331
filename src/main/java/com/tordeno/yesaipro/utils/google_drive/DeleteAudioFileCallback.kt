/*
 * Handles the end of deleting one audio file from Drive. Success logs and reports the shared
 * completedState as it is. Failure logs, sets the state to 3 and then reports.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.tordeno.utilsmodule.utils.LogUtil
import kotlin.jvm.internal.Ref.IntRef
import app.chat.model.ChatDataBean

internal class DeleteAudioFileCallback(private val audioBean: ChatDataBean.MessageContent.AudioContent, private val completed: (Int) -> Unit, private val completedState: IntRef): (Result<Void?>) -> Unit {
    override fun invoke(deleteResult: Result<Void?>) {
        if (deleteResult.isSuccess) {
            LogUtil.logInfo("删除音频文件成功：audioBean: $audioBean")
            DriveServiceHelper.notifyDeleteFinished(completed, completedState)
        }
        deleteResult.exceptionOrNull()?.let { error ->
            LogUtil.logInfo("删除音频文件失败：audioBean: $audioBean, ${error.message}")
            // The state is set to 3 before notifyDeleteFinished is called, so that call receives
            // the failed value.
            completedState.element = 3
            DriveServiceHelper.notifyDeleteFinished(completed, completedState)
        }
    }

}
