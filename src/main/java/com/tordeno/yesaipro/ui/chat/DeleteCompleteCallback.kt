/*
 * Applies a finished single delete to the screen. It removes each id's message from the list and
 * the adapter, passes each deleted row to deleteDriveData, and restores the first-use tips when
 * the list becomes empty.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.yesaipro.ui.main.MainActivity

/**
 * 单条聊天删除完成后的回调
 */
class DeleteCompleteCallback(
    private val fragment: AIChatFragment
) : (Array<Long>, Array<AiChatItemBean>) -> Unit {
    override fun invoke(
        idArray: Array<Long>,
        beanArray: Array<AiChatItemBean>
    ) {
        // 遍历要删除的id集合
        idArray.forEach { id ->
            // 获取要删除项目的位置
            val position = fragment.indexOfMessageById(id.toString())
            // An id that is not in the list gives -1 and is skipped. Each lookup runs after the
            // earlier removals, so positions match the shrinking list.
            if (position > -1) {
                // 从列表中移除项目
                fragment.messages.removeAt(position)
                // 通知适配器项目已被移除
                fragment.adapter.notifyItemRemoved(position)
            }
        }
        // 遍历要删除的AiChatItemBean集合
        beanArray.forEach { bean ->
            fragment.deleteDriveData(bean)
        }
        // 如果所有消息都被删除了，重新显示首次提示
        if (fragment.messages.isEmpty()) {
            (fragment.requireActivity() as? MainActivity)?.showFirstTips()
        }
    }
}
