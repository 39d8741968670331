/*
 * Drives the portrait AI overlay that MainActivity's robot icon opens, from listening through the
 * answer to closing. The @Before step scripts the microphone, the media player and the speech
 * engine. The microphone reads speechMs on every read, so a test sets it to decide how long the
 * next recording hears a tone. The speaking list fills when the engine starts an utterance and
 * empties only through finishSpeaking. Tests then watch RecordHelper.recording, the overlay's
 * views and the forms the stub server got at /chat_stream.
 */
package com.tordeno.yesaipro.ui.ai

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioRecord
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.TextView
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.audio.RecordHelper
import com.tordeno.yesaipro.tts.TTSHelper
import com.tordeno.yesaipro.ui.chat.AIChatFragment
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.ui.setting.SettingActivity
import com.tordeno.yesaipro.ui.token.TokenDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import stubserver.AppServer
import testing.AppTest
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class PortraitAIFragmentTest : AppTest() {

    /** What the microphone hears from the start of each recording: this much of a 440 Hz tone, then quiet. */
    private var speechMs = 0

    /** Utterances the speech engine has started and not yet finished, finished by the test in order. */
    private val speaking = mutableListOf<String>()
    /**
     * The utterance listener the engine held before the wrapper below replaced it; starts are
     * passed on to it at once, finishes only through finishSpeaking.
     */
    private lateinit var engine: UtteranceProgressListener

    @Before
    fun feedMicrophoneAndSpeech() {
        // Robolectric asks for the source on each read: the position is kept per recorder.
        val framesHeard = ConcurrentHashMap<AudioRecord, Int>()
        ShadowAudioRecord.setSourceProvider { recorder ->
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    // Each read fills size / 4 frames of two 16-bit samples holding the same
                    // value, numbered from 1 per recorder by merge. A frame is tone while its
                    // number is below speechMs * 16, which is 16 frames per ms at 16 kHz: speechMs
                    // = 800 gives tone frames 1 to 12799, then zeros.
                    val frames = size / 4
                    for (i in 0 until frames) {
                        val frame = framesHeard.merge(recorder, 1, Int::plus)!!
                        val v = if (frame < speechMs * 16) (8000 * sin(2 * PI * 440 * frame / 16000)).toInt() else 0
                        // Writes the low byte, then the high byte, at the frame's two sample
                        // offsets, at and at + 2.
                        for (at in offset + i * 4 until offset + i * 4 + 4 step 2) {
                            data[at] = v.toByte()
                            data[at + 1] = (v shr 8).toByte()
                        }
                    }
                    // Sleeps as long as the frames last, 64 ms for 1024 frames, so samples arrive
                    // at the wall-clock pace the quiet rule goes by. runCatching lets an
                    // interrupted read still return the full count.
                    runCatching { Thread.sleep(frames * 1000L / 16000) }
                    return frames * 4
                }
            }
        }
        // The platform player measures the clip; Robolectric's needs to be told its length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The speech engine: ready, speaks the default locale fully (language, country and variant), and finishes an
        // utterance when the test says so.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault())
        // Telling the newest TextToSpeech's init listener SUCCESS makes it ready before any test
        // speaks.
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        engine = shadowOf(tts).utteranceProgressListener
        // onStart is forwarded and its id queued in speaking, while the engine's own onDone and
        // onError are dropped, so an utterance ends only when the test finishes it.
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String) = engine.onStart(id).also { speaking += id }
            override fun onDone(id: String) {}
            @Deprecated("Deprecated in Java")
            override fun onError(id: String) {}
        })
    }

    /**
     * Ends the oldest started utterance through the saved listener; removeAt(0) throws if nothing
     * is speaking.
     */
    private fun finishSpeaking() = speaking.removeAt(0).let { engine.onDone(it) }

    /** Runs the app's clock with the wall clock, which the recorder's quiet rule and tap filter go by. */
    private fun runFor(realMs: Long, done: () -> Boolean = { false }) {
        // Checks done before each 50 ms step, so it returns at once if done already holds, and
        // otherwise after realMs of wall time at most.
        val end = System.currentTimeMillis() + realMs
        while (!done() && System.currentTimeMillis() < end) run(50)
    }

    private fun tap(view: View) {
        ValueHolder.value = 0 // the process-wide 600 ms tap filter
        view.performClick()
    }

    /** MainActivity with [tokens] on the account, the overlay opened with its robot icon. */
    private fun open(tokens: Long = 100, granted: Boolean = true): Pair<MainActivity, View> {
        server.user(AppServer.GUEST).token_num = tokens
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = launch(MainActivity::class.java)
        run(1000)
        main.findViewById<View>(R.id.ll_robot_assistant).performClick()
        run(100)
        return main to main.supportFragmentManager.fragments.filterIsInstance<PortraitAIFragment>().single().requireView()
    }

    private fun View.shown(id: Int) = findViewById<View>(id).isShown
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Talks [ms] of speech into the open overlay and waits for the question to reach /chat_stream. */
    private fun ask(ms: Int = 800) {
        // Gives up after 8 s of wall time without failing itself; the callers' later checks fail
        // instead.
        speechMs = ms
        runFor(8000) { server.lastForm("/chat_stream") != null }
    }

    @Test
    fun robotIconOpensTheOverlayThatAsksForTheMicAndListens() {
        // With the permission not granted at open, nothing records until the activity's request is
        // answered; the test grants it and hands the result to onRequestPermissionsResult itself.
        val (main, overlay) = open(granted = false)
        assertTrue(overlay.isShown)
        assertEquals(R.id.fc_overlay_container, (overlay.parent as View).id)
        assertFalse(RecordHelper.recording)
        run(500)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        run(100)
        assertTrue(RecordHelper.recording)
        assertFalse(overlay.shown(R.id.ll_tips_container))
    }

    @Test
    fun speechThenQuietSendsTheMp3AndTheMicFollowsTheLoudness() {
        val (_, overlay) = open()
        // The tone lasts the first second of the recording; the quiet after it must end the
        // recording and send it.
        speechMs = 1000
        runFor(2000) { RecordHelper.recording }
        var loudest = 0f
        // Samples the mic view's scaleX over 700 ms while the tone plays; the lambda always
        // returns false, so the full time runs.
        runFor(700) { loudest = maxOf(loudest, overlay.findViewById<View>(R.id.la_mic).scaleX); false }
        assertTrue(loudest > 1.2f)
        assertTrue(RecordHelper.recording)
        runFor(8000) { server.lastForm("/chat_stream") != null }
        assertFalse(RecordHelper.recording)
        // audio_path carries the MP3 as Base64, and its first two bytes are the same frame sync
        // checked in RecordHelperTest.
        val mp3 = Base64.getDecoder().decode(server.lastForm("/chat_stream")!!["audio_path"])
        assertEquals(listOf(0xFF, 0xF3), mp3.take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun quietOnlyIsCancelledNotSent() {
        // speechMs keeps its 0 default, so the microphone hears only silence and the recording
        // must end by itself within 3.5 s without a send.
        open()
        run(600)
        assertTrue(RecordHelper.recording)
        runFor(3500) { !RecordHelper.recording }
        assertFalse(RecordHelper.recording)
        runFor(1000)
        assertNull(server.lastForm("/chat_stream"))
    }

    @Test
    fun micTapSendsWhatWasHeardAndCancelsWhenNothingWas() {
        val (_, overlay) = open()
        val mic = overlay.findViewById<View>(R.id.la_mic)
        run(600)
        // The first tap, after 600 ms of silence, stops a recording that heard nothing, so nothing
        // is sent.
        tap(mic)
        assertFalse(RecordHelper.recording)
        runFor(1000)
        assertNull(server.lastForm("/chat_stream"))
        // Each recorder counts its frames from 1, so the recording the next tap starts hears the
        // tone for up to 5 s; the tap 800 ms later sends what it heard.
        speechMs = 5000
        tap(mic)
        runFor(800)
        tap(mic)
        runFor(3000) { server.lastForm("/chat_stream") != null }
        assertTrue(server.lastForm("/chat_stream")!!["audio_path"]!!.isNotEmpty())
    }

    @Test
    fun answerIsShownSpokenStoredAndListeningStartsAgainAfterTheLastSentence() {
        val (main, overlay) = open()
        ask()
        // Waits until the answer has cost tokens and the engine has started speaking it.
        runFor(3000) { server.user(AppServer.GUEST).token_num < 100 && speaking.isNotEmpty() }
        run(500)
        assertTrue(overlay.text(R.id.tv_mine_audio_str_result).startsWith("A voice message of "))
        val answer = overlay.text(R.id.tv_robot_text)
        assertTrue(answer, answer.startsWith("You asked:") && "The longest word is" in answer)
        assertFalse(answer, "**" in answer || "```" in answer || "|" in answer)
        val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList
        // Sentence by sentence, each from the last mark spoken up to the newest one.
        assertTrue(spoken.size > 2)
        assertTrue(spoken.joinToString("").let { it.startsWith("You asked:") && "The longest word is" in it })
        // Finishes every utterance but the last: listening must not restart while the final
        // sentence is still being spoken.
        while (speaking.size > 1) finishSpeaking()
        run(100)
        assertFalse(RecordHelper.recording)
        finishSpeaking()
        run(100)
        assertTrue(RecordHelper.recording)
        // Closing the overlay returns to MainActivity's chat list, which must show both the voice
        // question and the answer.
        tap(overlay.findViewById(R.id.iv_close))
        run(500)
        val list = visibleTexts(main)
        assertTrue(list.toString(), list.any { "A voice message of " in it })
        assertTrue(list.toString(), list.any { it.startsWith("You asked:") })
        // The chat screen made for the answer lists it once, whether or not its first read saw the rows.
        assertEquals(2, main.supportFragmentManager.fragments.filterIsInstance<AIChatFragment>().single().adapter.itemCount)
        assertEquals(2, runBlocking(Dispatchers.IO) { AppInfoDatabase.getInstance().getAiChatDao().getPage(1) }.size)
    }

    @Test
    fun withNoTokensGetTokensOpensTheFreeTokenDialog() {
        // With a zero balance the overlay shows its no-token panel instead of recording.
        val (main, overlay) = open(tokens = 0)
        run(500)
        assertTrue(overlay.shown(R.id.ll_no_token))
        assertFalse(RecordHelper.recording)
        tap(overlay.findViewById(R.id.tv_get_token))
        val next = nextStarted(main)!!
        assertEquals(SettingActivity::class.java.name, next.component!!.className)
        val settings = launch(SettingActivity::class.java, next)
        run(1000)
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<TokenDialog>().single()
        // isBuyToken false selects the free-token form of the dialog.
        assertFalse(dialog.requireArguments().getBoolean("isBuyToken"))
    }

    @Test
    fun failedStreamShowsTheErrorAndRetrySendsAgain() {
        val (_, overlay) = open()
        // With cutAfter = 2 the stream breaks and the error panel shows; -1 lets the retried
        // stream finish.
        server.chat.cutAfter = 2
        ask()
        runFor(3000) { overlay.shown(R.id.ll_error_container) }
        assertTrue(overlay.shown(R.id.ll_error_container))
        val audio = server.lastForm("/chat_stream")!!["audio_path"]
        server.chat.cutAfter = -1
        tap(overlay.findViewById(R.id.tv_retry))
        runFor(3000) { server.user(AppServer.GUEST).token_num < 100 }
        run(300)
        // The retry sends the same Base64 audio as the failed request.
        assertEquals(audio, server.lastForm("/chat_stream")!!["audio_path"])
        assertFalse(overlay.shown(R.id.ll_error_container))
        assertTrue(overlay.text(R.id.tv_robot_text).startsWith("You asked:"))
    }

    @Test
    fun anOverlayRestoredAfterARotationStillCloses() {
        // recreate() rebuilds the activity as a rotation would; the restored PortraitAIFragment
        // must still remove itself when closed.
        val (main) = open()
        val again = controllerOf(main).recreate().get()
        run(600)
        val overlay = again.supportFragmentManager.fragments.filterIsInstance<PortraitAIFragment>().single().requireView()
        tap(overlay.findViewById(R.id.iv_close))
        run(500)
        assertTrue(again.supportFragmentManager.fragments.none { it is PortraitAIFragment })
    }

    @Test
    fun closeStopsRecordingAndSpeechAndRemovesTheOverlay() {
        val (main, overlay) = open()
        run(600)
        var stops = 0
        // Counts calls to the last callback given to TTSHelper.addListener, tied to the activity's
        // lifecycle; closing must call it at least once.
        TTSHelper.addListener(main.lifecycle, null, null) { stops++ }
        assertTrue(RecordHelper.recording)
        tap(overlay.findViewById(R.id.iv_close))
        run(500)
        assertFalse(RecordHelper.recording)
        assertTrue(stops > 0)
        assertTrue(main.supportFragmentManager.fragments.none { it is PortraitAIFragment })
        assertFalse(main.findViewById<View>(R.id.fc_overlay_container).isShown)
    }
}
