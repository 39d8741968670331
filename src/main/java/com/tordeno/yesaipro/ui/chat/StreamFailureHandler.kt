/*
 * Marks a reply as failed on the main thread. It hides the main progress indicator, sets the reply
 * bean's status to 5, and redraws only that row's status through a StatusChangePayload. Because it
 * launches its own coroutine, it can be called from any thread.
 */
package com.tordeno.yesaipro.ui.chat

import androidx.lifecycle.lifecycleScope
import com.tordeno.yesaipro.ui.chat.adapter.AIChatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chat.model.ChatDataBean

internal fun handleStreamFailure(fragment: AIChatFragment, aiDataBean: ChatDataBean) {
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        fragment.applyMainProgress(false)
        val currentAiIndex: Int = fragment.indexOfMessageBean(aiDataBean)
        aiDataBean.status = 5
        fragment.adapter
            .notifyItemChanged(
                currentAiIndex,
                AIChatAdapter.StatusChangePayload()
            )
    }
}
