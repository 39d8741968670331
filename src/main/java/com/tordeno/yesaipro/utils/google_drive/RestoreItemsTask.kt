/*
 * Restores chat items from a Drive backup into the local database and, for audio messages, fetches
 * the missing audio file from Drive. Every path for an item decrements pending, either directly in
 * invoke or later in a RestoreAudioCallback started through DriveServiceHelper.readFileOn. The
 * decrement that reaches zero calls notifyRestoreFinished with the shared completedState. Any
 * failure sets completedState to 3 but still counts the item, so the other items go on and the
 * count can still reach zero.
 */
package com.tordeno.yesaipro.utils.google_drive

import app.chat.model.ChatDataBean
import com.google.api.services.drive.model.File
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.utils.LogUtil
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class RestoreItemsTask(
    private val dataList: ArrayList<AiChatItemBean>,
    private val completedState: Ref.IntRef,
    private val files: List<File>,
    private val helper: DriveServiceHelper,
    private val completed: (Int) -> Unit
) {
    /**
     * Items end here or in a download's callback on the main thread, in any order; the restore is
     * finished when the last of them has.
     */
    private val pending = AtomicInteger(dataList.size)

    suspend operator fun invoke() {
        // The existing rows are read once before the loop, so an id repeated inside dataList is
        // not in this list for either copy and both copies go to insert.
        val aiChatItemList = AppInfoDatabase.getInstance().getAiChatDao().getAll()
        dataList.forEach { driveBean ->
            //数据库查询该条数据是否已存在
            try {
                // A row with the same id already exists, so the Drive copy is skipped, not merged.
                if (aiChatItemList.find { aiChatItemBean -> driveBean.id == aiChatItemBean.id } != null) {
                    LogUtil.logInfo("数据库已存在数据, driveBean = $driveBean")
                    if (pending.decrementAndGet() == 0) {
                        DriveServiceHelper.notifyRestoreFinished(completed, completedState)
                    }
                } else {
                    //数据库插入
                    AppInfoDatabase.getInstance().getAiChatDao().insert(driveBean)
                    LogUtil.logInfo("数据库插入数据, driveBean = $driveBean")
                    try {
                        //判断消息类型是否是音频消息
                        if (driveBean.message_type == 1) {
                            LogUtil.logInfo("准备下载音频文件到本地, driveBean = $driveBean")
                            // The content JSON must hold path, duration and audio_str; bad JSON or
                            // a missing key throws, and the inner catch records state 3.
                            val audioBean = JSONObject(driveBean.content).let {
                                ChatDataBean.MessageContent.AudioContent(
                                    it.getString("path"),
                                    it.getLong("duration"),
                                    it.getString("audio_str")
                                )
                            }
                            //获取音频文件本地路径信息
                            val audioFile = java.io.File(audioBean.path)
                            // A local file already at this path is kept, and no download is made.
                            if (audioFile.exists()) {
                                LogUtil.logInfo("音频文件本地已存在, audioBean = $audioBean")
                                if (pending.decrementAndGet() == 0) {
                                    DriveServiceHelper.notifyRestoreFinished(
                                        completed,
                                        completedState
                                    )
                                }
                                return@forEach
                            }
                            // The folder is the path up to its last '/', so /a/b/x.aac gives /a/b;
                            // a path with no '/' makes substring throw, which the inner catch
                            // handles.
                            LogUtil.logInfo("下载音频文件到本地, driveBean = $driveBean")
                            //判断文件夹是否存在
                            val audioFilesFolder = java.io.File(
                                audioBean.path.substring(0, audioBean.path.lastIndexOf("/"))
                            )
                            LogUtil.logInfo("下载音频文件到本地的所在目录, folderFile = ${audioFilesFolder.path}")
                            //如果不存在，则创建文件夹
                            var result = audioFilesFolder.exists()
                            // result ends true when the folder already existed or mkdirs created
                            // it; only otherwise does the item fail below.
                            if (!result) {
                                LogUtil.logInfo("下载音频文件到本地的所在目录不存在, 准备创建，folderFile = ${audioFilesFolder.path}")
                                result = audioFilesFolder.mkdirs()
                            }
                            if (!result) {
                                LogUtil.logInfo("下载音频文件到本地的所在目录创建失败，folderFile = ${audioFilesFolder.path}")
                                completedState.element = 3
                                if (pending.decrementAndGet() == 0) {
                                    DriveServiceHelper.notifyRestoreFinished(
                                        completed,
                                        completedState
                                    )
                                }
                                return@forEach
                            }
                            //判断Drive端音频文件是否存在，如果存在，则使用该文件，如果不存在，则不创建
                            val driveAudioFile = files.find { file ->
                                file.name == audioFile.name
                            }
                            // The Drive file is matched by name alone, so for /a/b/x.aac the first
                            // listed file named x.aac is used; no match counts as a failure, and
                            // the row inserted above stays either way.
                            if (driveAudioFile == null) {
                                LogUtil.logInfo("Drive端音频文件不存在，下载音频文件操作取消，audioBean = $audioBean")
                                completedState.element = 3
                                if (pending.decrementAndGet() == 0) {
                                    DriveServiceHelper.notifyRestoreFinished(
                                        completed,
                                        completedState
                                    )
                                }
                                return@forEach
                            }
                            //文件存在，开始读取内容
                            LogUtil.logInfo("Drive端音频文件存在，准备读取内容，driveAudioFile = $driveAudioFile")
                            // No decrement here: RestoreAudioCallback counts this item once it
                            // handles the read result.
                            DriveServiceHelper.readFileOn(
                                helper, driveAudioFile.id, RestoreAudioCallback(
                                    driveAudioFile,
                                    audioBean,
                                    pending,
                                    completedState,
                                    audioFile,
                                    completed
                                )
                            )
                        } else {
                            // Non-audio messages need only the insert, so they are counted as done
                            // at once.
                            if (pending.decrementAndGet() == 0) {
                                DriveServiceHelper.notifyRestoreFinished(completed, completedState)
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.logInfo("下载音频文件到本地失败, driveBean = $driveBean")
                        completedState.element = 3
                        if (pending.decrementAndGet() == 0) {
                            DriveServiceHelper.notifyRestoreFinished(completed, completedState)
                        }
                    }
                }
            } catch (e: Exception) {
                // A throw from insert lands here; the item still counts toward pending, and the
                // loop continues with the next item.
                LogUtil.logInfo("数据库插入数据失败, driveBean = $driveBean")
                completedState.element = 3
                if (pending.decrementAndGet() == 0) {
                    DriveServiceHelper.notifyRestoreFinished(completed, completedState)
                }
            }
        }
    }
}
