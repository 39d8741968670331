package com.tordeno.httpmodule.bean

import java.io.Serializable

// Data class for AI chat stream responses
data class AiChatStream(
    val is_end: Int,
    val data: String?,
    val audio_text: String?
) : Serializable
