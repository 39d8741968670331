package com.tordeno.yesaipro.ui.chat

import app.chat.model.ChatDataBean

/**
 * Adds an empty status-1 AI reply for an audio question. Its shape is the same as in
 * createSendAiDataBean.
 */
internal fun createSendAudioAiDataBean(requestId: String, fragment: AIChatFragment): ChatDataBean {
    val responseDataBean: ChatDataBean = ChatDataBean(
        status = 1,
        requestId = requestId,
        role = 1
    )
    fragment.chatViewModel.add(responseDataBean)
    return responseDataBean
}
