/*
 * Builds the reply bean for an audio question with the same fields as createSendAiDataBean (type
 * 1, status 1, bound to requestId), inserts it and returns it.
 */
package com.tordeno.yesaipro.ui.chat

import app.chat.model.ChatDataBean

internal fun createSendAudioAiDataBean(requestId: String, fragment: AIChatFragment): ChatDataBean {
    val responseDataBean: ChatDataBean = ChatDataBean(
        status = 1,
        bind_request_id = requestId,
        type = 1
    )
    fragment.chatViewModel.insertToDb(responseDataBean)
    return responseDataBean
}
