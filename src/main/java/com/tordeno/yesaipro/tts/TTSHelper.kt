/*
 * Wraps one shared Android TextToSpeech engine and fans its progress events out to registered
 * callbacks. init must run before speak or stopSpeaking, because the engine field is lateinit.
 * speak tags each utterance id with a timestamp suffix, and UtteranceListener strips that suffix
 * to hand listeners the caller's speak id. addListener ties each callback's registration to a
 * Lifecycle, and currentUtteranceId records what is playing so that stopSpeaking can report it.
 */
package com.tordeno.yesaipro.tts

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.YesAI
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object TTSHelper {

    // The engine calls back on its own thread while the main thread adds and removes listeners.
    private val startListeners = CopyOnWriteArrayList<(String) -> Unit>()
    private val stopListeners = CopyOnWriteArrayList<(String) -> Unit>()
    private val endListeners = CopyOnWriteArrayList<(String) -> Unit>()

    @Volatile
    private var currentUtteranceId = ""
    private lateinit var textToSpeech: TextToSpeech
    /**
     * Stays false until the engine's init callback reports SUCCESS; any other status leaves it
     * false.
     */
    private var ready = false

    private fun onTtsInit(status: Int) {
        ready = status == TextToSpeech.SUCCESS
    }

    fun addListener(
        lifecycle: Lifecycle,
        startListener: ((String) -> Unit)?,
        endListener: ((String) -> Unit)?,
        stopListener: ((String) -> Unit)?
    ) {
        if (startListener != null) {
            this.startListeners.add(startListener)
        }
        if (endListener != null) {
            this.endListeners.add(endListener)
        }
        if (stopListener != null) {
            this.stopListeners.add(stopListener)
        }
        // The observer captures these exact lambda instances, so onDestroy removes only them;
        // registering one lambda twice adds it twice and removes one copy.
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    if (startListener != null && startListeners.contains(startListener)) {
                        startListeners.remove(startListener)
                    }
                    if (endListener != null && endListeners.contains(endListener)) {
                        endListeners.remove(endListener)
                    }
                    if (stopListener != null && stopListeners.contains(stopListener)) {
                        stopListeners.remove(stopListener)
                    }
                }
            }
        )
    }

    fun init() {
        // Building a new engine here replaces any earlier instance, and ready is reset by the new
        // init callback.
        textToSpeech = TextToSpeech(YesAI.application) { onTtsInit(it) }
        textToSpeech.setOnUtteranceProgressListener(UtteranceListener())
    }

    fun isReady(): Boolean {
        return ready
    }

    fun speak(
        speakId: String, str: String,
        language: Locale = Locale.getDefault(),
        queueMode: Int = TextToSpeech.QUEUE_FLUSH
    ) {
        // Stopping first lets stop listeners hear the interrupted id before the new utterance
        // starts; QUEUE_ADD leaves the queue playing.
        if (queueMode == TextToSpeech.QUEUE_FLUSH) {
            // 独占打断
            stopSpeaking()
        }
        val result = textToSpeech.setLanguage(language)
        // If the language is missing or unsupported, nothing is spoken and no listener is called.
        if (result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE || result == TextToSpeech.LANG_AVAILABLE) {
            textToSpeech.setPitch(1.0f)
            textToSpeech.setSpeechRate(1.2f)
            // The utterance id is the speak id followed by a 13-digit millisecond timestamp
            textToSpeech.speak(
                str, queueMode, null, "$speakId${System.currentTimeMillis()}"
            )
        }
    }

    fun stopSpeaking() {
        // Listeners run even when nothing is playing, and then receive "".
        stopListeners.forEach { it(currentUtteranceId) }
        if (textToSpeech.isSpeaking) {
            textToSpeech.stop()
        }
        currentUtteranceId = ""
    }

    class UtteranceListener : UtteranceProgressListener() {

        override fun onStart(utteranceId: String) {
            LogUtil.logInfo("onStart")
            // Example: speak id "msg7" with suffix 1700000000000 gives "msg71700000000000", length
            // 17, and substring(0, 4) returns "msg7".
            val speakId = utteranceId.substring(0, utteranceId.length - 13)
            startListeners.forEach { it(speakId) }
            currentUtteranceId = speakId
        }

        override fun onDone(utteranceId: String) {
            LogUtil.logInfo("onDone")
            val speakId = utteranceId.substring(0, utteranceId.length - 13)
            endListeners.forEach { it(speakId) }
            currentUtteranceId = ""
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) {
            LogUtil.logInfo("onError")
            val speakId = utteranceId.substring(0, utteranceId.length - 13)
            // An error is reported to end listeners the same way as normal completion.
            endListeners.forEach { it(speakId) }
            currentUtteranceId = ""
        }

    }
}
