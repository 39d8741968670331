/*
 * Processes the downloaded backup JSON during a restore. It reads the stream into a string, parses
 * it with Gson into a list of AiChatItemBean, and hands the list to RestoreItemsTask on
 * DriveServiceHelper's single-thread dispatcher. completedState is a shared mutable int that is
 * also passed to the task and to DriveServiceHelper.notifyRestoreFinished. Each error path here
 * sets it to 2 before notifying.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.File
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.utils.LogUtil
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RestoreJsonCallback(
    private val completedState: Ref.IntRef,
    private val completed: (Int) -> Unit,
    private val files: List<File>,
    private val helper: DriveServiceHelper
) : (Result<InputStream>) -> Unit {
    override fun invoke(result: Result<InputStream>) {
        if (result.isSuccess) {
            val inputStream = result.getOrThrow()
            try {
                // 1. 读取InputStream内容为字符串
                val builder = StringBuilder()
                // use closes the stream even when reading throws, and the catch below then reports
                // the failure.
                inputStream.use { stream ->
                    var line = ""
                    val reader = BufferedReader(InputStreamReader(stream))
                    // Lines are joined without separators. JSON parsing is unaffected because
                    // whitespace between tokens does not matter.
                    while (reader.readLine()?.also { line = it } != null) {
                        builder.append(line)
                    }
                }
                val jsonStr = builder.toString()
                // An empty body counts as a failed restore.
                if (jsonStr.isEmpty()) {
                    LogUtil.logWarn("恢复json文件失败, jsonStr为空")
                    completedState.element = 2
                    DriveServiceHelper.notifyRestoreFinished(completed, completedState)
                    return
                }
                LogUtil.logInfo("获取json文件内容成功, jsonStr = $jsonStr")

                // 2. 解析JSON字符串为ChatItem列表
                val chatItems: ArrayList<AiChatItemBean> = Gson().fromJson(
                    jsonStr,
                    object : TypeToken<ArrayList<AiChatItemBean>>() {}.type
                )
                // An empty array means there is nothing to restore, so completion is reported
                // without changing completedState.
                if (chatItems.isEmpty()) {
                    LogUtil.logWarn("Drive端数据为空")
                    DriveServiceHelper.notifyRestoreFinished(completed, completedState)
                    return
                }

                // 3. 启动协程处理解析出的数据
                GlobalScope.launch(DriveServiceHelper.SingleThreadDispatcher) {
                    // Item restoring is serialized on the single-thread dispatcher. This callback
                    // returns without waiting, and the task receives the same state and completed
                    // lambda to report the end itself.
                    RestoreItemsTask(
                        chatItems,
                        completedState,
                        files,
                        helper,
                        completed,
                    ).invoke()
                }
            } catch (e: Exception) {
                // Any read or parse exception, such as malformed JSON, ends up here.
                LogUtil.logWarn("恢复json文件失败, ${e.message}")
                completedState.element = 2
                DriveServiceHelper.notifyRestoreFinished(completed, completedState)
            }
        } else {
            // A failed download also sets state 2 and notifies.
            result.exceptionOrNull()?.let { e ->
                LogUtil.logInfo("获取Json文件备份内容失败，${e.message}")
                completedState.element = 2
                DriveServiceHelper.notifyRestoreFinished(completed, completedState)
            }
        }
    }
}
