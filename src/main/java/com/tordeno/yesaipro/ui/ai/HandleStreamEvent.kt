/*
 * Handles one encrypted stream event for PortraitAIFragment. It decrypts and parses the event,
 * appends reply text to the caller's buffer, shows it, and speaks completed sentences. It also
 * animates a changed audio_text into view and, on the end marker, passes the whole buffer to
 * onStreamComplete. All of this runs under recordLock.
 */
package com.tordeno.yesaipro.ui.ai

import android.speech.tts.TextToSpeech
import android.view.View
import com.google.gson.Gson
import com.tordeno.httpmodule.bean.AiChatStream
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.utilsmodule.utils.CodecUtils
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ktx.scaleBoth
import com.tordeno.yesaipro.tts.TTSHelper
import com.tordeno.yesaipro.ui.chat.AIChatFragment
import kotlinx.coroutines.sync.withLock

/**
 * stringBuilder must be the same buffer for every event of one response, because sentence bounds
 * and the final text are read from it.
 */
suspend fun handleStreamEvent(
    fragment: PortraitAIFragment,
    eventData: String,
    stringBuilder: StringBuilder,
    onAudioStrUpdate: (String) -> Unit,
    onStreamComplete: (String) -> Unit
) {
    // Events are handled one at a time so the text buffer stays consistent
    fragment.recordLock.withLock {
        val decrypted = CodecUtils.cipher().decode(eventData)
        val baseResponse: BaseResponse<AiChatStream?> = Gson().fromJson(
            decrypted,
            AiChatStreamTypeToken().type
        )
        // An event with no data (an error the server reports in the stream) ends the response as
        // a failure does.
        val chatStream = baseResponse.data ?: return@withLock fragment.run {
            applyContainerStatus(PortraitAIFragment.ContainerStatus.ERROR)
            setResponseDone(true)
        }
        // Only successful, non-final chunks that carry text extend the buffer, so an end event's
        // own data is never appended.
        if (baseResponse.status == 0 && chatStream.is_end != 1 && !chatStream.data.isNullOrEmpty()) {
            val previousText = stringBuilder.toString()
            val punctuations =
                AIChatFragment.punctuationMarks
            // With no punctuation in the earlier text, lastIndexOfAny gives -1, which is raised to 0.
            val startIndex = previousText.lastIndexOfAny(punctuations).coerceAtLeast(0)
            stringBuilder.append(chatStream.data)
            val currentText = stringBuilder.toString()
            fragment.showRecognizedText(false, currentText)

            if (!fragment.isTouchHeld) {
                fragment.binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
            val endIndex = stringBuilder.lastIndexOfAny(punctuations)
            val data = chatStream.data
            // A chunk ending a sentence hands the text up to the punctuation to TTS
            if (data.lastIndexOfAny(punctuations) != -1 && !fragment.isPlayingTts) {
                // If '.' and '?' are punctuation marks, the earlier text "Hi. How" gives
                // startIndex 2. The chunk " are you?" then gives endIndex 15, so ". How are you"
                // is spoken. The chunk holds punctuation and comes after the earlier text, so
                // endIndex is never below startIndex.
                val sentence = stringBuilder.substring(startIndex, endIndex)
                LogUtil.logInfo("onEvent: $sentence")
                // A fresh timestamp id tags this utterance, and QUEUE_ADD places it behind speech
                // that is already queued.
                fragment.lastTTSId = System.currentTimeMillis().toString()
                TTSHelper.speak(fragment.lastTTSId, sentence, queueMode = TextToSpeech.QUEUE_ADD)
            }
        }
        val audioText = chatStream.audio_text

        LogUtil.logInfo("audioText: $audioText")

        audioText?.takeIf { it.isNotBlank() }?.let { newAudioStr ->
            if (fragment.binding.tvMineAudioStrResult.text.toString() != newAudioStr) {
                onAudioStrUpdate(newAudioStr)
                fragment.binding.tvMineAudioStrResult.apply {
                    visibility =
                        View.VISIBLE
                    text = newAudioStr
                    // The view starts transparent, half its height lower and squashed, then grows
                    // to full size in 100 ms.
                    alpha = 0f
                    translationY = measuredHeight / 2f
                    scaleX = 0.7f
                    scaleY = 0f
                    animate().scaleBoth(1f).alpha(1f).translationY(0f).setDuration(100L).start()
                }
            }
        }
        if (chatStream.is_end == 1) {
            fragment.setResponseDone(true)
            fragment.showRecognizedText(true, fragment.recognizedText)
            fragment.refreshTokenNum()
            val aiText = stringBuilder.toString()
            onStreamComplete(aiText)
            // This flag is set after onStreamComplete has already received the full text.
            fragment.shouldSendAfterTts = true
        }
        LogUtil.logWithTag("RealEventSource", "onEvent: $decrypted")
    }
}
