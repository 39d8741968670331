/*
 * Copies the given text to the clipboard as plain text labelled "content", shows a copied toast,
 * then closes the options dialog.
 */
package com.tordeno.yesaipro.ui.chat

import android.content.ClipData

import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.dialog.BottomOptionsDialog

/**
 * 复制
 */
class ShowChatMenuCopyAction(
    private val shareText: String,
    private val fragment: AIChatFragment,
    private val scope: BottomOptionsDialog.OptionsBuilder
) : () -> Unit {
    override fun invoke() {


        // 复制内容到剪贴板
        val clipboard = fragment.clipboardManager
        val clip = ClipData.newPlainText("content", shareText)
        // This replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(clip)
        ToastUtil.show(fragment.getString(R.string.copied))
        // 关闭弹窗
        scope.dismissDialog()
    }
}
