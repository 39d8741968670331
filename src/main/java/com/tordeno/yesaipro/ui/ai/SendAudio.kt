package com.tordeno.yesaipro.ui.ai

import android.media.MediaPlayer
import java.io.IOException
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.chat.model.ChatDataBean

/** Measures the recording, builds the question and answer beans and requests the AI answer for them. */
internal suspend fun sendAudio(fragment: PortraitAIFragment, path: String) {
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

    val questionBean =
        withContext(Dispatchers.IO) {
            ChatDataBean(
                type = 0,
                msgType = 0,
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
                bindRequestId = requestId,
                type = 1,
                status = 2,
            ).apply {
                isStop = true
            }
        }

    PortraitAIFragment.requireAiStreamDataOf(
        fragment,
        requestId,
        path,
        time.toString(),
        { text ->
            val content = questionBean.obj
            if (content is ChatDataBean.MessageContent.AudioContent) {
                // The transcript is kept only when the question holds audio content.
                content.audioStr = text
            }
        },
    ) { text ->
        aiDataBean.obj = ChatDataBean.MessageContent.TextContent(textMessage = text)
        // Neither bean appears until this callback delivers the answer text, and the question is
        // added before its answer.
        PortraitAIFragment.chatViewModelOf(fragment).addMessage(questionBean)
        PortraitAIFragment.chatViewModelOf(fragment).addMessage(aiDataBean)

        PortraitAIFragment.bindMainActivityOf(fragment).sendChatMessages(questionBean, aiDataBean)
    }
}
