/*
 * Opens a ClearChatDialog to confirm clearing the chat and closes the options menu. Deleting
 * happens only when the dialog's delete button fires DeleteAllConfirmAction.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.yesaipro.dialog.BottomOptionsDialog

/**
 * 全部删除
 */
class DeleteAllAction(
    private val fragment: AIChatFragment,
    private val scope: BottomOptionsDialog.OptionsBuilder
) : () -> Unit {
    override fun invoke() {
        val dialog = ClearChatDialog(fragment.requireContext())

        dialog.setOnDeleteClickListener(DeleteAllConfirmAction(fragment))
        dialog.show()
        scope.dismissDialog()
    }
}
