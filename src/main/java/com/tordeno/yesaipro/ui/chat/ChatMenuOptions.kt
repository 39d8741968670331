/*
 * Fills a bottom options dialog for one chat message. Copy is offered for any message whose text
 * is non-empty, and the text is trimmed first. Each item gets an action object that holds the
 * fragment and the builder, so each action closes the dialog itself.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.dialog.BottomOptionsDialog

import app.chat.model.ChatDataBean

/**
 * 弹窗选项内容
 */

class ChatMenuOptions(
    private val bean: ChatDataBean,
    private val fragment: AIChatFragment
) : (BottomOptionsDialog.OptionsBuilder) -> Unit {
    /**
     * Share, delete and delete-all appear only for type 1, the AI's answers.
     */
    override fun invoke(scope: BottomOptionsDialog.OptionsBuilder) {
        //AI的回答增加分享选项
        val isAnswer = bean.type == 1

        // Audio messages supply audio_str. The when has no else, so every MessageContent kind must
        // be matched here.
        val shareText = when (val obj = bean.obj) {
            is ChatDataBean.MessageContent.TextContent -> obj.str
            is ChatDataBean.MessageContent.AudioContent -> obj.audio_str
        }
        // An empty string skips copy and share, but text made only of spaces passes this check and
        // is then trimmed to empty.
        if (shareText.isNotEmpty()) {
            val trimText = shareText.trim()
            // 复制
            scope.addItem(fragment.getString(R.string.copy), ShowChatMenuCopyAction(trimText, fragment, scope))
            //分享
            if (isAnswer) {
                scope.addItem(fragment.getString(R.string.share), ShowChatMenuShareAction(trimText, fragment, scope))
            }
        }
        // 删除
        if(isAnswer) {
            scope.addItem(fragment.getString(R.string.delete), DeleteAction(fragment, bean, scope))
            // 删除所有
            scope.addItem(fragment.getString(R.string.delete_all), DeleteAllAction(fragment, scope))
        }
    }
}
