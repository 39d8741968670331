/*
 * Handles the end of an AI stream. While holding the fragment's mutex, it marks the message
 * stopped and asks the adapter to redraw only its text.
 */
package com.tordeno.yesaipro.ui.chat

import app.chat.model.ChatDataBean
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.ui.chat.adapter.AIChatAdapter

internal class AiStreamClosedAction(
    private val fragment: AIChatFragment,
    private val aiDataBean: ChatDataBean
) {
    suspend fun run() {
        fragment.mutex.lock()
        try {
            LogUtil.logWithTag("RealEventSource", "onClosed")
            val index: Int = fragment.indexOfMessageBean(aiDataBean)
            aiDataBean.isStop = true
            fragment.adapter.notifyItemChanged(index, AIChatAdapter.TextChangePayload())
        } finally {
            fragment.mutex.unlock()
        }
    }
}
