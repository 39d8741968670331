/*
 * Converts chat messages both ways between the in-memory ChatDataBean and the stored
 * AiChatItemBean. toBean picks the text or audio factory from the sealed content type and folds
 * the UI status into a stored status. toChatData reverses this, rebuilding audio content by
 * parsing the stored content string as JSON.
 */
package app.chat.mapper

import app.chat.model.ChatDataBean
import com.tordeno.dbmodule.bean.AiChatItemBean
import org.json.JSONObject

// ChatDataBean <-> AiChatItemBean 的转换函数
fun ChatDataBean.toBean(): AiChatItemBean {
    // Statuses 0, 1 and 5 become stored status 2; any other status becomes 1.
    val storedStatus = when (status) {
        0, 1, 5 -> 2
        else -> 1
    }

    // The when needs no else branch because MessageContent is sealed and both of its subclasses
    // are handled.
    return when (val content = obj) {
        is ChatDataBean.MessageContent.TextContent -> {
            AiChatItemBean.createTextMessage(
                id = id,
                isAi = type == 1,
                str = content.str,
                status = storedStatus,
                bind_request_id = bind_request_id
            )
        }

        is ChatDataBean.MessageContent.AudioContent -> {
            AiChatItemBean.createAudioMessage(
                id = id,
                isAi = type == 1,
                audioPath = content.path,
                duration = content.time,
                audioStr = content.audio_str,
                status = storedStatus,
                bind_request_id = bind_request_id
            )
        }
    }
}

fun AiChatItemBean.toChatData(): ChatDataBean {
    // message_type 0 maps to msg_type 1 (text); any other value, for example 1, maps to 0 (audio).
    val msgType = if (message_type == 0) 1 else 0
    // For example, stored status 1 yields 2, while 0, 2 or any other value yields 5.
    val chatStatus = when (status) {
        1 -> 2
        0, 2 -> 5
        else -> 5
    }

    val sourceType = if (source_type == 0) 0 else 1

    val obj: ChatDataBean.MessageContent =
        if (msgType == 1) {
            ChatDataBean.MessageContent.TextContent(content)
        } else {
            // 解析音频内容
            val audioData = JSONObject(content)
            val path = audioData.getString("path")
            val duration = audioData.getLong("duration")
            val audioStr = audioData.getString("audio_str")
            ChatDataBean.MessageContent.AudioContent(
                path = path,
                time = duration,
                audio_str = audioStr
            )
        }
    return ChatDataBean(
        id, bind_request_id, sourceType, msgType, obj, status = chatStatus
    )
}
