/*
 * Waits 200 ms, then clears the playing flag of the first message whose id matches and hides the
 * loading view, unless that same id restarted after the stop.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.yesaipro.ui.chat.adapter.AIChatAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class TtsStopAction(
    private val stopTime: Long,
    private val startPlayTtsTime: Ref.LongRef,
    private val speakId: String,
    private val startPlayTtsId: Ref.ObjectRef<String?>,
    private val fragment: AIChatFragment
) {
    suspend fun run() {
        delay(200L)
        // Skip when the same message started playing again after this stop
        if (stopTime >= startPlayTtsTime.element || speakId != startPlayTtsId.element) {
            fragment.messages.forEachIndexed { index, bean ->
                if (bean.id.toString() == speakId) {
                    bean.isAudioPlaying = false
                    fragment.adapter.notifyItemChanged(index, AIChatAdapter.VoiceChangePayload())
                    fragment.setLoadingViewOf(false)
                    return
                }
            }
        }
    }
}
