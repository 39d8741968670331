/*
 * Deletes one chat message. It stops TTS playback, asks chatViewModel to delete by the message id
 * with DeleteCompleteCallback to update the list, and closes the menu without waiting for the
 * delete.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.yesaipro.dialog.BottomOptionsDialog
import com.tordeno.yesaipro.tts.TTSHelper

import app.chat.model.ChatDataBean

/**
 * 删除这条
 */
class DeleteAction(
    private val fragment: AIChatFragment,
    private val bean: ChatDataBean,
    private val scope: BottomOptionsDialog.OptionsBuilder
) : () -> Unit {
    override fun invoke() {
        TTSHelper.stopSpeaking()     // 删除某条时暂停播放
        fragment.chatViewModel.delete(
            bean.id,
            block = DeleteCompleteCallback(fragment)
        )
        scope.dismissDialog()
    }
}
