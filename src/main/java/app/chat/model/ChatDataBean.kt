/*
 * Holds one chat message for the UI: its ids, sender type, text or audio content and playback
 * flags. An instance built without an id draws one from the companion's synchronized counter.
 * Content equality is defined field by field in the two MessageContent subclasses.
 */
package app.chat.model

data class ChatDataBean(
    val id: Long = newId(),
    val bind_request_id: String = "",
    val type: Int = 0,
    val msg_type: Int = 1,// 0 语音 1 文本消息
    var obj: MessageContent = MessageContent.TextContent(""),
    var isStop: Boolean = false,
    var status: Int,
    var isAudioPlaying: Boolean = false
) {
    companion object {
        /**
         * Kept only in memory, so it starts at 0 in each process and is shared by all instances.
         */
        private var lastId = 0L

        /**
         * The current time in ms, moved past the last id handed out, so a question and its answer
         * built in the same millisecond do not share the database key.
         */
        @Synchronized
        fun newId(): Long {
            // Example: two calls at time 1000 return 1000 and then 1001; if the clock reads lower
            // than lastId, the id still grows by 1.
            lastId = maxOf(System.currentTimeMillis(), lastId + 1)
            return lastId
        }
    }

    sealed class MessageContent {
        class TextContent(val str:String):MessageContent(){
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TextContent) return false

                if (str != other.str) return false

                return true
            }
            
            override fun hashCode(): Int {
                return str.hashCode()
            }
            
            override fun toString(): String {
                return "StrData(str=$str)"
            }
        }
        class AudioContent(val path:String, val time:Long, var audio_str: String = "", var isPlaying: Boolean = false):MessageContent(){
            /**
             * Two instances are equal only when all four fields match, including the var fields
             * audio_str and isPlaying, so changing either one changes equality and hashCode.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AudioContent) return false

                if (path != other.path) return false
                if (time != other.time) return false
                if (audio_str != other.audio_str) return false
                if (isPlaying != other.isPlaying) return false

                return true
            }
            
            override fun hashCode(): Int {
                var result = path.hashCode()
                result = 31 * result + time.hashCode()
                result = 31 * result + audio_str.hashCode()
                result = 31 * result + (if (isPlaying) 1 else 0)
                return result
            }
            
            override fun toString(): String {
                return "AudioData(path=$path, time=$time, audio_str=$audio_str, isPlaying=$isPlaying)"
            }
        }
    }
}
