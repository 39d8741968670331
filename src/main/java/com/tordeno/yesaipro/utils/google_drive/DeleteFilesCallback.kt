/*
 * Continues deleting a chat item once the JSON backup step has reported its Drive file list and
 * its finish type. A finish type of 2 is passed on at once. Otherwise, for an audio message, the
 * item's content is parsed into an AudioContent, and the first Drive file whose name appears in
 * the audio path is deleted through DeleteAudioFileCallback. Other message types, and audio with
 * no matching Drive file, report completion straight away.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.google.api.services.drive.model.File
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.utils.LogUtil
import kotlin.jvm.internal.Ref.IntRef
import app.chat.model.ChatDataBean
import org.json.JSONObject

internal class DeleteFilesCallback(private val completedState: IntRef, private val deleteBean: AiChatItemBean, private val driveHelper: DriveServiceHelper, private val completed: (Int) -> Unit): (List<File>, Int) -> Unit {
    override fun invoke(files: List<File>, finishedType: Int) {
        // When the JSON save failed (2), that state is reported and no audio is deleted.
        if (finishedType == 2) {
            completedState.element = finishedType
            DriveServiceHelper.notifyDeleteFinished(completed, completedState)
            return
        }
        // Message type 1 is an audio message whose recording may have a copy on Drive
        if (deleteBean.message_type == 1) {
            val content = deleteBean.content
            // content must be a JSON object with the keys path, duration and audio_str. If the
            // text is not an object or a key is missing, org.json throws a JSONException here.
            val audioContentObj = JSONObject(content)
            val path = audioContentObj.getString("path")
            val duration = audioContentObj.getLong("duration")
            val audiodata = audioContentObj.getString("audio_str")
            val audioBean = ChatDataBean.MessageContent.AudioContent(path, duration, audiodata)
            // The match is by substring: a file named abc matches the path /dir/abc.wav. If
            // several files match, the first one in the order of files wins.
            val file = files.firstNotNullOfOrNull { if (audioBean.path.contains(it.name)) it else null }
            if (file == null) {
                LogUtil.logInfo("Drive端没有该音频文件：audioBean: ${audioBean}")
                DriveServiceHelper.notifyDeleteFinished(completed, completedState)
                return
            }
            val fileId: String = file.id
            DriveServiceHelper.deleteFileOn(driveHelper, fileId, DeleteAudioFileCallback(audioBean, completed, completedState))
        } else {
            DriveServiceHelper.notifyDeleteFinished(completed, completedState)
        }
    }

}
