/*
 * Builds the user's audio question bean (type 0, msg_type 0, status 0) with the recording path and
 * a length read once from seconds.element, inserts it through the view model and returns it.
 */
package com.tordeno.yesaipro.ui.chat

import kotlin.jvm.internal.Ref
import app.chat.model.ChatDataBean

internal fun createSendAudioQuestionBean(
    path: String,
    seconds: Ref.LongRef,
    fragment: AIChatFragment
): ChatDataBean {
    val audioQuestionBean: ChatDataBean = ChatDataBean(
        type = 0,
        msg_type = 0,
        obj = ChatDataBean.MessageContent.AudioContent(
            path = path,
            time = seconds.element
        ),
        status = 0
    )
    fragment.chatViewModel.insertToDb(audioQuestionBean)
    return audioQuestionBean
}
