/*
 * Connects the OkHttp server-sent-event stream of an AI answer to PortraitAIFragment. Each event's
 * data goes to handleStreamEvent on the main thread, together with the shared builder and the
 * chunk and done callbacks. Closing and failure both mark the response as done, and failure also
 * shows the error state. Every callback except onOpen returns early once the fragment is no longer
 * added.
 */
package com.tordeno.yesaipro.ui.ai

import androidx.lifecycle.lifecycleScope
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.tts.TTSHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/** Listens to the event stream of the AI answer request started in requireAiStreamData. */
internal class AiStreamEventSourceListener(
    private val fragment: PortraitAIFragment,
    private val builder: StringBuilder,
    private val onChunk: (String) -> Unit,
    private val onDone: (String) -> Unit,
) : EventSourceListener() {
    override fun onClosed(eventSource: EventSource) {
        super.onClosed(eventSource)
        LogUtil.logInfo("onClosed")
        // After the fragment is detached, nothing further runs, so its views and state are left
        // untouched.
        if (!fragment.isAdded) return
        // handleStreamClosed runs only when TTSHelper reports it is not ready. In either case the
        // response is flagged done right away, without waiting for that coroutine.
        if (!TTSHelper.isReady()) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                handleStreamClosed(fragment)
            }
        }
        fragment.setResponseDone(true)
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        super.onEvent(eventSource, id, type, data)
        LogUtil.logInfo("data:$data")
        if (!fragment.isAdded) return
        // Each event gets its own main-thread coroutine. The same builder instance is passed to
        // every event of this stream.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            handleStreamEvent(fragment, data, builder, onChunk, onDone)
        }
    }

    override fun onFailure(eventSource: EventSource, throwable: Throwable?, response: Response?) {
        super.onFailure(eventSource, throwable, response)
        LogUtil.logInfo("onFailure")
        if (!fragment.isAdded) return
        // A failure shows the ERROR container and ends the response, just as a normal close does.
        fragment.applyContainerStatus(PortraitAIFragment.ContainerStatus.ERROR)
        fragment.setResponseDone(true)
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        super.onOpen(eventSource, response)
        // onOpen has no isAdded check and clears isTouchHeld as soon as the stream opens.
        fragment.isTouchHeld = false
        // Only header names are logged so that credentials in header values stay out of the log.
        LogUtil.logWithTag(
            "RealEventSource",
            "onOpen, request: ${eventSource.request().headers.names()}, response: $response",
        )
    }
}
