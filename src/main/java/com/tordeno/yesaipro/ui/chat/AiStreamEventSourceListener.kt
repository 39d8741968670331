/*
 * Receives the server-sent events of one AI answer stream from OkHttp and passes each callback on
 * to the chat fragment's handlers. onOpen resets the fragment's scroll and speech flags. Each
 * onEvent passes the raw data, the shared builder and the reply bean to handleStreamEvent.
 * onFailure marks the reply failed, and onClosed runs AiStreamClosedAction on the main thread.
 * Events, failures and closes that arrive once the fragment is no longer added are dropped.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.utilsmodule.utils.LogUtil
import app.chat.model.ChatDataBean
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * One listener serves one stream, so builder gathers the answer text across all of that stream's
 * events and aiDataBean is the single reply row they update.
 */
class AiStreamEventSourceListener(
    private val fragment: AIChatFragment,
    private val builder: StringBuilder,
    private val aiDataBean: ChatDataBean,
    private val filePath: String,
    private val requestId: String,
    private val isAudioQuestion: Boolean
) : EventSourceListener() {

    override fun onOpen(eventSource: EventSource, response: Response) {
        super.onOpen(eventSource, response)
        // Both flags are reset when a new stream opens, so a stop or scroll from an earlier answer
        // does not carry over.
        fragment.isAutoScroll  = false
        fragment.isTtsStopped = false
        val msg = "onOpen, request: " + eventSource.request().headers + ", response: " + response
        LogUtil.logWithTag("RealEventSource", msg)
    }

    override fun onEvent(
        eventSource: EventSource,
        id: String?,
        type: String?,
        data: String
    ) {
        super.onEvent(eventSource, id, type, data)
        // OkHttp calls this off the main thread. The event is dropped unless the fragment is
        // added, and the handler moves the work to Main.
        if (!fragment.isAdded) return
        handleStreamEvent(fragment, data, builder, aiDataBean, filePath, requestId, isAudioQuestion)
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        super.onFailure(eventSource, t, response)
        if (!fragment.isAdded) return
        // handleStreamFailure moves to Main by itself, so it can be called here on OkHttp's
        // thread.
        handleStreamFailure(fragment, aiDataBean)
        val msg = "onFailure, $t"
        LogUtil.logWithTag("RealEventSource", msg)
    }

    override fun onClosed(eventSource: EventSource) {
        super.onClosed(eventSource)
        if (!fragment.isAdded) return
        fragment.lifecycleScope.launch(Dispatchers.Main) { AiStreamClosedAction(fragment, aiDataBean).run() }
    }
}
