/*
 * Defines a stored chat message row: who sent it, whether it is text or audio, its content, its
 * status and the request id it is bound to. The factory methods turn a sender flag into a source
 * type. For audio they pack path, audio string and duration into one JSON string kept in content,
 * so readers must parse content according to message_type.
 */
package com.tordeno.dbmodule.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

@Keep
@Entity
data class AiChatItemBean(
    /**
     * 主键id
     */
    @PrimaryKey
    val id: Long = System.currentTimeMillis(),
    /**
     * 这个消息是谁发的 SOURCE_TYPE_ME 或者 SOURCE_TYPE_AI
     */
    val source_type: Int,
    /**
     * 消息类型根据 MESSAGE_TYPE_XXX
     */
    val message_type: Int,
    /**
     * 内容，是个字符串 如果是音频类型的话 是个json字符串:
     * @property path 音频路径
     * @property audio_str 音频字符串
     * @property duration 时长
     */
    val content: String,
    /**
     * 消息状态
     */
    val status: Int,
    val bind_request_id: String = ""
) {
    /**
     * status is a plain Int; only STATUS_DONE (1) and STATUS_ERROR (2) are named here.
     */
    companion object {
        /**
         * 消息类型：文字
         */
        const val MESSAGE_TYPE_STR = 0

        /**
         * 消息类型：音频
         */
        const val MESSAGE_TYPE_AUDIO = 1


        /**
         * 来源：我方 （用户）
         */
        const val SOURCE_TYPE_ME = 0

        /**
         * 来源：对方（AI）
         */
        const val SOURCE_TYPE_AI = 1

        /**
         * 状态：完成/终结
         */
        const val STATUS_DONE = 1

        /**
         * 状态：出错
         */
        const val STATUS_ERROR = 2
        private val gson = Gson()
        fun createTextMessage(
            id: Long,
            isAi: Boolean,
            str: String,
            status: Int,
            bind_request_id: String
        ): AiChatItemBean {
            // isAi true gives SOURCE_TYPE_AI (1) and false gives SOURCE_TYPE_ME (0); the id comes
            // from the caller, so the timestamp default is not used.
            return AiChatItemBean(
                id, if (isAi) SOURCE_TYPE_AI else SOURCE_TYPE_ME,
                MESSAGE_TYPE_STR,
                str,
                status,
                bind_request_id
            )
        }

        fun createAudioMessage(
            id: Long,
            isAi: Boolean,
            audioPath: String,
            duration: Long,
            audioStr: String,
            status: Int,
            bind_request_id: String
        ): AiChatItemBean {
            // mapOf keeps insertion order, so path "/a.m4a", audio_str "x" and duration 3000
            // serialise to {"path":"/a.m4a","audio_str":"x","duration":3000}.
            val audioJson = gson.toJson(
                mapOf(
                    "path" to audioPath,
                    "audio_str" to audioStr,
                    "duration" to duration
                )
            )
            return AiChatItemBean(
                id, if (isAi) SOURCE_TYPE_AI else SOURCE_TYPE_ME,
                MESSAGE_TYPE_AUDIO,
                audioJson,
                status,
                bind_request_id
            )
        }
    }
}
