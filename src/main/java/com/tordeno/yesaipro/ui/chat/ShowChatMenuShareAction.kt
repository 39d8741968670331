/*
 * Sends the text through the system share chooser as a plain-text ACTION_SEND and closes the
 * options dialog. The chooser title is the fixed string "Share".
 */
package com.tordeno.yesaipro.ui.chat

import android.content.Intent

import com.tordeno.yesaipro.dialog.BottomOptionsDialog

/**
 * 分享
 */
class ShowChatMenuShareAction(
    private val shareText: String,
    private val fragment: AIChatFragment,
    private val scope: BottomOptionsDialog.OptionsBuilder
) : () -> Unit {
    override fun invoke() {
        // 创建分享Intent
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        fragment.startActivity(Intent.createChooser(shareIntent, "Share"))
        scope.dismissDialog()
    }
}
