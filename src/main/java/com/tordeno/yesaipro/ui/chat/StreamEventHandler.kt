/*
 * Turns one stream event into UI and storage updates for the AI reply being built. The event is
 * decoded with CodecUtils and parsed by Gson into BaseResponse<AiChatStream?>. Text deltas are
 * appended to the shared builder, copied into the reply bean and redrawn with a payload, and
 * finished phrases may be queued for speech. A transcript of the user's audio question is written
 * into that question's bean and saved, and an end marker hands off to updateMessageStatusOf. All
 * of it runs on Main under fragment.mutex, and scrollViewAboveKeyboard keeps the growing reply in
 * view.
 */
package com.tordeno.yesaipro.ui.chat

import android.speech.tts.TextToSpeech
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordeno.httpmodule.bean.AiChatStream
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.utilsmodule.utils.CodecUtils
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.tts.TTSHelper
import com.tordeno.yesaipro.ui.chat.adapter.AIChatAdapter
import config.DarkModeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import app.chat.model.ChatDataBean

/**
 * Returns at once, and the work runs later in a coroutine. The same builder and aiDataBean come
 * back on every event of a stream, so text and status carry over from one call to the next.
 */
internal fun handleStreamEvent(
    fragment: AIChatFragment,
    eventData: String,
    builder: StringBuilder,
    aiDataBean: ChatDataBean,
    filePath: String,
    requestId: String,
    isAudioQuestion: Boolean,
) {
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        // Only one holder of fragment.mutex runs this block at a time, so the builder is never
        // appended to by two handlers at once.
        fragment.mutex.withLock {
            LogUtil.logInfo("data:" + eventData)
            val decodedData = CodecUtils.cipher().decode(eventData)
            val baseResponse: BaseResponse<AiChatStream?> =
                Gson().fromJson<BaseResponse<AiChatStream?>>(
                    decodedData,
                    object : TypeToken<BaseResponse<AiChatStream?>>() {}.type
                )
            // An event with no data (an error the server reports in the stream) fails the reply.
            val aiChatStream: AiChatStream = baseResponse.data
                ?: return@withLock handleStreamFailure(fragment, aiDataBean)
            // Text is appended only for status 0 events that are not the end marker, so any text
            // on the end event is ignored.
            if (baseResponse.status == 0 && aiChatStream.is_end != 1) {
                aiChatStream.data?.let { charSequence ->
                    if (charSequence.isNotEmpty()) {
                        // Taken before the append so the previous punctuation position can be
                        // compared with the new one.
                        val answerMessage: String = builder.toString()
                        // 获取追加前最后一个标点索引，不小于0
                        val lastPunctuationIndexBeforeDeltaAppend: Int =
                            answerMessage.lastIndexOfAny(AIChatFragment.punctuationMarks).coerceAtLeast(0)
                        builder.append(charSequence)
                        // A new TextContent holding the whole text so far replaces the old one on
                        // every delta.
                        aiDataBean.obj =
                            ChatDataBean.MessageContent.TextContent(builder.toString())
                        val currentAiIndex: Int = fragment.indexOfMessageBean(aiDataBean)
                        fragment.adapter
                            .notifyItemChanged(
                                currentAiIndex,
                                AIChatAdapter.TextChangePayload()
                            )
                        // 查找该次增量中最后一个标点索引
                        val lastPunctuationIndexAfterDeltaAppend: Int =
                            builder.toString().lastIndexOfAny(AIChatFragment.punctuationMarks)

                        // Speech needs a non-empty filePath, audible answers turned on, and a
                        // punctuation mark inside this delta itself.
                        if (filePath.isNotEmpty() && DarkModeConfig.audibleAnswersEnabled) {
                            val lastPunctuationDeltaStartIndex: Int = charSequence.lastIndexOfAny(
                                AIChatFragment.punctuationMarks
                            )
                            if (lastPunctuationDeltaStartIndex != -1) {
                                // Example: builder "Hello." gives a before index of 5, and
                                // appending " How are you?" gives an after index of 18, so
                                // substring(5, 18) is ". How are you". With no earlier mark, the
                                // start becomes 0.
                                if (!fragment.isTtsStopped) {
                                    // 获取AI一次回答中最后一个带标点字符串
                                    val lastPunctuationStr = builder.substring(
                                        lastPunctuationIndexBeforeDeltaAppend,
                                        lastPunctuationIndexAfterDeltaAppend
                                    )
                                    // QUEUE_ADD queues the phrase behind whatever is already
                                    // speaking, under the reply bean's id as utterance id.
                                    TTSHelper.speak(aiDataBean.id.toString(), lastPunctuationStr, queueMode = TextToSpeech.QUEUE_ADD)
                                }
                            }
                        }
                        // The status changes to 4 only on the first non-empty delta, so later
                        // deltas skip this redraw.
                        if (aiDataBean.status != 4) {
                            aiDataBean.status = 4
                            fragment.adapter
                                .notifyItemChanged(
                                    currentAiIndex,
                                    AIChatAdapter.StatusChangePayload()
                                )
                        }
                        // findViewByPosition gives null when the row is not laid out, and then no
                        // scroll happens; post waits until the new text has been measured.
                        if (fragment.isAutoScroll.not()) {
                            val itemView: View? =
                                (fragment.binding.recyclerView.layoutManager as LinearLayoutManager)
                                    .findViewByPosition(currentAiIndex)
                            itemView?.post {
                                scrollViewAboveKeyboard(itemView, fragment)
                            }
                        }
                    }
                }
            }

            val audioText: String? = aiChatStream.audio_text
            LogUtil.logInfo("audioText: " + audioText)

            // A non-empty audio_text is the transcript of the user's spoken question, matched to
            // it through requestId.
            if (audioText.isNullOrEmpty().not()) {
                val audioRequestIndex: Int = fragment.indexOfAudioRequest(requestId)
                LogUtil.logObject(audioRequestIndex)
                if (audioRequestIndex != -1) {
                    val chatDataBean: ChatDataBean = fragment.messages[audioRequestIndex]
                    val messageContent = chatDataBean.obj
                    // Only an AudioContent bean takes the transcript; the change is drawn with
                    // MineTextPayload and then stored through update.
                    if (messageContent is ChatDataBean.MessageContent.AudioContent) {
                        messageContent.audio_str = audioText
                        fragment.adapter.notifyItemChanged(
                            audioRequestIndex,
                            AIChatAdapter.MineTextPayload()
                        )
                        fragment.chatViewModel.update(chatDataBean)
                    }
                }
            }
            // The end marker is checked after the transcript step, so an end event that carries
            // audio_text still updates the question first.
            if (aiChatStream.is_end == 1) {
                fragment.updateMessageStatusOf(aiDataBean, requestId, isAudioQuestion)
            }
            val msg = "onEvent: $decodedData"
            LogUtil.logWithTag("RealEventSource", msg)
        }
    }
}

// Scrolls the list by how far the item's bottom (plus a 100dp margin) extends past the fragment's limit.
private fun scrollViewAboveKeyboard(itemView: View, fragment: AIChatFragment) {
    val location = IntArray(2)
    // location[1] is the item's top edge in window coordinates.
    itemView.getLocationInWindow(location)
    // Example: top 1500, height 300, screenHeight 1600, 100dp = 300px at density 3. The result is
    // 1500 + 300 - 1600 + 300 = 500px to scroll.
    val scrollDistance: Int = (location[1] + itemView.height - fragment.screenHeight)
        .plus(100.dp)
    LogUtil.logInfo("scrollDistance: $scrollDistance")

    // Zero or less means the item's bottom plus its margin already fits, so the list stays where
    // it is.
    if (scrollDistance > 0) {
        fragment.binding.recyclerView.post {
            fragment.binding.recyclerView.scrollBy(0, scrollDistance)
        }
    }
}
