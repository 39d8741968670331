/*
 * Sends a recorded audio clip as a chat question. It reads the clip's length with a MediaPlayer,
 * then stores a user message and an empty AI placeholder through chatViewModel on the IO
 * dispatcher. Both are appended to messages and the adapter on the calling context. Finally it
 * hands the question id, the placeholder, the path and the duration to requireAiStreamData. The
 * order matters because the placeholder is inserted at position + 1, directly after the question.
 */
package com.tordeno.yesaipro.ui.chat

import android.media.MediaPlayer

import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.utils.LogUtil

import java.io.IOException

import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.chat.model.ChatDataBean

internal suspend fun AIChatFragment.sendAudio(path: String) {
    val durationMills = Ref.LongRef()
    val mediaPlayer = MediaPlayer()
    try {
        mediaPlayer.setDataSource(path)
        mediaPlayer.prepare()
        val curDuration = mediaPlayer.duration
        if (curDuration != 0) {
            // MediaPlayer.duration is in milliseconds, so dividing by 1000.0 and rounding gives
            // whole seconds, e.g. 2600 ms becomes 3. If the duration is 0 or prepare throws
            // IOException, the value stays 0.
            durationMills.element = (curDuration / 1000.0).roundToLong()
        }
    } catch (e: IOException) {
    } finally {
        // Release runs in finally, so the player is freed whether or not preparing succeeded.
        mediaPlayer.release()
    }

    val questionBean = withContext(Dispatchers.IO) {
        val questionBean = ChatDataBean()
        val content = ChatDataBean.MessageContent.AudioContent(
            base64PreString(),
            path,
            durationMills.element.toString()
        )
        questionBean.obj = content
        questionBean.type = ChatType.TYPE_SELF
        questionBean.data = System.currentTimeMillis()
        questionBean.question = true
        val bean = AiChatItemBean()
        // The question's stored row is keyed by its creation timestamp written as a string.
        bean.dataid = questionBean.data.toString()
        bean.isAnswer = false
        bean.chatType = questionBean.type
        bean.questionType = ChatQuestionType.TYPE_CURRENT

        bean.content = ChatDataBean.toJson(questionBean.obj)
        bean.date = questionBean.data
        bean.isSend = false
        chatViewModel.insert(bean)

        questionBean
    }
    messages.add(questionBean)
    LogUtil.logObject(adapter.itemCount)
    // The question was just appended, so its adapter position is the last index.
    val position = adapter.itemCount - 1
    adapter.notifyItemInserted(position)
    // 滚动到底部
    binding.recyclerView.k1(position)

    val questionId = questionBean.id.toString()
    val aiDataBean = withContext(Dispatchers.IO) {
        val aiDataBean = ChatDataBean()
        aiDataBean.id = questionId
        aiDataBean.type = ChatType.TYPE_AI
        // The placeholder's timestamp is 0, so its stored row gets dataid "0" and date 0.
        aiDataBean.data = 0L   //先设置为0
        aiDataBean.question = false
        // AI消息入库
        val bean = AiChatItemBean()
        bean.dataid = aiDataBean.data.toString()
        bean.isAnswer = false
        bean.chatType = aiDataBean.type
        bean.questionType = ChatQuestionType.TYPE_CURRENT
        bean.content = ChatDataBean.toJson(aiDataBean.obj)
        bean.date = aiDataBean.data
        bean.isSend = false
        chatViewModel.insert(bean)
        aiDataBean
    }
    messages.add(aiDataBean)
    adapter.notifyItemInserted(position + 1)
    // 滚动到底部
    binding.recyclerView.k1(position + 1)

    // This is called last, once both messages are stored and shown in the list.
    requireAiStreamData("", questionId, aiDataBean, path, durationMills.element.toString())
}
