package com.tordeno.yesaipro.ui.chat

import com.tordeno.yesaipro.ui.main.MainActivity

/**
 * 删除所有回调
 */
class DeleteAllCallback(
    private val fragment: AIChatFragment
) : () -> Unit {
    override fun invoke() {
        // The range starts at 0 and uses the size of messages before they are cleared.
        val size = fragment.messages.size
        fragment.messages.clear()
        fragment.adapter.notifyItemRangeRemoved(0, size)
        fragment.deleteAllDriveData()
        // 如果所有消息都被删除了，重新显示首次提示
        val activity = fragment.requireActivity()
        // Other hosts get no first-time tips.
        if (activity is MainActivity) {
            activity.showFirstTips()
        }
    }
}
