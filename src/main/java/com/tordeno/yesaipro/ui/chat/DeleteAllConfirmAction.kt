/*
 * Runs on confirm: it stops TTS, then deletes every chat row, and DeleteAllCallback clears the
 * list afterwards.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.yesaipro.tts.TTSHelper

/**
 * 确认删除所有
 */
class DeleteAllConfirmAction(
    private val fragment: AIChatFragment
) : () -> Unit {
    override fun invoke() {
        TTSHelper.stopSpeaking()     // 全部删除时暂停播放
        fragment.chatViewModel.deleteAll(block = DeleteAllCallback(fragment))
    }
}
