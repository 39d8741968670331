package com.tordeno.yesaipro.ui.ai

import android.media.MediaPlayer
import java.io.IOException
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.chat.model.ChatDataBean

/** Measures the recording, builds the question and answer beans and requests the AI answer for them. */
internal suspend fun sendAudio(fragment: PortraitAIFragment, path: String) {
    val time = audioSecondsOf(path)

    val questionBean =
        withContext(Dispatchers.IO) {
            ChatDataBean(
                type = 0,
                msg_type = 0,
                obj =
                    ChatDataBean.MessageContent.AudioContent(
                        path = path,
                        time = time,
                    ),
                isStop = true,
                status = 2,
            ).apply {
                isStop = true
            }
        }

    // The answer bean is tied to its question through this id.
    val requestId = questionBean.id.toString()
    val aiDataBean =
        withContext(Dispatchers.IO) {
            ChatDataBean(
                bind_request_id = requestId,
                type = 1,
                status = 2,
            ).apply {
                isStop = true
            }
        }

    fragment.requireAiStreamData(
        requestId,
        path,
        time.toString(),
        { text ->
            val content = questionBean.obj
            if (content is ChatDataBean.MessageContent.AudioContent) {
                // The transcript is kept only when the question holds audio content.
                content.audio_str = text
            }
        },
    ) { text ->
        aiDataBean.obj = ChatDataBean.MessageContent.TextContent(str = text)
        // Neither bean appears until this callback delivers the answer text, and the question is
        // added before its answer. They are listed before they are stored, so a chat screen made
        // here can't have read them already; its first read skips rows it lists.
        fragment.bindMainActivity.sendChatMessages(questionBean, aiDataBean)

        fragment.chatViewModel.insertToDb(questionBean)
        fragment.chatViewModel.insertToDb(aiDataBean)
    }
}

/** The clip's length in whole seconds; also used by the chat list's voice questions. */
internal fun audioSecondsOf(path: String): Long {
    // Stays 0 when the file cannot be read or reports no duration.
    var time = 0L
    MediaPlayer().apply {
        try {
            setDataSource(path)
            prepare() // 准备播放器
            val duration = this.duration // 获取时长（单位：毫秒）
            if (duration != 0) {
                val seconds = duration.toDouble() / 1000.0 // 转换为秒
                // Rounds half up: 2499 ms gives 2 s, 2500 ms gives 3 s.
                time = seconds.roundToLong()
                release() // 释放资源（避免内存泄漏）
            }
        } catch (_: IOException) {
        }
    }
    return time
}
