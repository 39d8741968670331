/*
 * Wraps one audio playback request as a callable that starts playback at the stored list index.
 */
package com.tordeno.yesaipro.ui.chat

import app.chat.model.ChatDataBean

internal class AudioPlayTask(
    private val obj: ChatDataBean.MessageContent.AudioContent,
    private val fragment: AIChatFragment,
    private val dataIndex: Int
) : () -> Unit {
    override fun invoke() {
        fragment.startAudioPlayback(obj, fragment, dataIndex, true)
    }
}
