package com.tordeno.yesaipro.ui.chat

import app.chat.model.ChatDataBean

/**
 * Adds the user's text question (role 0, messageType 1, status 0) to the chat view model.
 */
internal fun createSendQuestionBean(text: String, fragment: AIChatFragment): ChatDataBean {
    val chatDataBean: ChatDataBean = ChatDataBean(
        role = 0,
        messageType = 1,
        mine = true,
        obj = ChatDataBean.MessageContent.TextContent(text),
        status = 0
    )
    fragment.chatViewModel.add(chatDataBean)
    return chatDataBean
}
