/*
 * Writes one downloaded Drive audio file to its local path during a restore and counts that item
 * as done. Each path below decrements the shared pending counter, and whichever item drops it to
 * zero calls notifyRestoreFinished. A failed read or write sets the shared state to 3 first, so
 * the final report carries the error while the other items still finish.
 */
package com.tordeno.yesaipro.utils.google_drive

import app.chat.model.ChatDataBean
import com.google.api.services.drive.model.File
import com.tordeno.utilsmodule.utils.LogUtil
import java.io.InputStream
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicInteger

class RestoreAudioCallback(
    private val driveAudioFile: File,
    private val audioBean: ChatDataBean.MessageContent.AudioContent,
    private val pending: AtomicInteger,
    private val completedState: Ref.IntRef,
    private val audioFile: java.io.File,
    private val completed: (Int) -> Unit
) : (Result<InputStream>) -> Unit {
    override fun invoke(result: Result<InputStream>) {
        if (result.isSuccess) {
            val inputStream = result.getOrThrow()
            try {
                LogUtil.logInfo("Drive端音频文件内容读取成功，准备写入，driveAudioFile = $driveAudioFile")
                // Both streams are closed by use, even when the copy throws; the copy moves at
                // most 1024 bytes per read until read returns -1.
                inputStream.use { input ->
                    audioFile.outputStream().use { output ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                        }
                    }
                }
                LogUtil.logInfo("Drive端音频文件写入成功，audioBean = $audioBean")
                // Example: with pending at 1 here, decrementAndGet returns 0 and this callback
                // reports the restore finished.
                if (pending.decrementAndGet() == 0) {
                    DriveServiceHelper.notifyRestoreFinished(completed, completedState)
                }
            } catch (e: Exception) {
                LogUtil.logInfo("Drive端音频文件内容写入失败，${e.message}")
                completedState.element = 3
                if (pending.decrementAndGet() == 0) {
                    DriveServiceHelper.notifyRestoreFinished(completed, completedState)
                }
            }
        }
        if (result.exceptionOrNull() != null) {
            LogUtil.logInfo("Drive端音频文件内容读取失败，${result.exceptionOrNull()?.message}")
            completedState.element = 3
            if (pending.decrementAndGet() == 0) {
                DriveServiceHelper.notifyRestoreFinished(completed, completedState)
            }
        }
    }
}
