/*
 * Runs when TTS starts speaking and stores the start time and speaker id in caller-owned refs so a
 * later stop check can compare against them. It then moves to the main thread and finds the first
 * message whose id string matches. That message is marked playing, its voice view is refreshed,
 * and the loading view may be shown.
 */
package com.tordeno.yesaipro.ui.chat

import androidx.lifecycle.lifecycleScope
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.ui.chat.adapter.AIChatAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TtsStartCallback(
    private val startPlayTtsTime: Ref.LongRef,
    private val startPlayTtsId: Ref.ObjectRef<String?>,
    private val fragment: AIChatFragment
) : (String) -> Unit {
    override fun invoke(speakId: String) {
        LogUtil.logWithTag("TTSHelper startListener", speakId)
        startPlayTtsTime.element = System.currentTimeMillis()
        startPlayTtsId.element = speakId
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Mark the message being spoken as playing
            fragment.messages.forEachIndexed { index, bean ->
                if (bean.id.toString() == speakId) {
                    bean.isAudioPlaying = true
                    fragment.adapter.notifyItemChanged(index, AIChatAdapter.VoiceChangePayload())
                    // The loading view stays hidden only when the message is stopped without
                    // having finished (status other than 2).
                    if (!bean.isStop || bean.status == 2) {
                        fragment.setLoadingViewOf(true)
                    }
                    return@launch
                }
            }
        }
    }
}
