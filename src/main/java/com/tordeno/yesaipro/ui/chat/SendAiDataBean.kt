/*
 * Builds the empty reply bean (type 1, status 1) bound to requestId, inserts it through the view
 * model and returns it.
 */
package com.tordeno.yesaipro.ui.chat

import app.chat.model.ChatDataBean

internal fun createSendAiDataBean(requestId: String, fragment: AIChatFragment): ChatDataBean {
    val aiDataBean: ChatDataBean =
        ChatDataBean(status = 1, bind_request_id = requestId, type = 1)
    fragment.chatViewModel.insertToDb(aiDataBean)
    return aiDataBean
}
