/*
 * Builds the user's text question bean (type 0, msg_type 1, status 0) around text, inserts it
 * through the view model and returns that same instance.
 */
package com.tordeno.yesaipro.ui.chat

import app.chat.model.ChatDataBean

internal fun createSendQuestionBean(text: String, fragment: AIChatFragment): ChatDataBean {
    val chatDataBean: ChatDataBean = ChatDataBean(
        type = 0,
        msg_type = 1,
        obj = ChatDataBean.MessageContent.TextContent(text),
        status = 0
    )
    fragment.chatViewModel.insertToDb(chatDataBean)
    return chatDataBean
}
