/*
 * Tests voice input in the chat screen: hold-to-talk recording from the input bar's mic, replay of
 * the recorded bubble, reading an answer aloud, the audible-answers setting, and cancelling a
 * recording by sliding left. setUp feeds the microphone a tone, pauses frame callbacks, and tells
 * the media player an MP3's length from its own bytes. It also gives the guest 100 tokens. Touch
 * events are built at the mic view's screen position, and record() lets wall time pass alongside
 * the app clock so the recorder really reads samples.
 */
package com.tordeno.yesaipro.ui.chat

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Rect
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.binding.ActivitySettingBinding
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.yesaipro.YesAI
import com.tordeno.yesaipro.audio.RecordHelper
import com.tordeno.yesaipro.ui.setting.AudibleAnswersActivity
import com.tordeno.yesaipro.ui.setting.SettingActivity
import kotlinx.coroutines.runBlocking
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatDataBean
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.ui.chat.adapter.AIChatAdapter
import com.tordeno.yesaipro.ui.main.MainActivity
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import stubserver.AppServer
import testing.AppTest
import testing.Microphone
import java.io.File
import java.util.Locale
import kotlin.math.roundToLong

@RunWith(RobolectricTestRunner::class)
class AIChatFragmentVoiceTest : AppTest() {

    @Before
    fun setUp() {
        Microphone.playTone()
        // Frames come as the clock advances: a running animation (the mic's 10 s ring) doesn't race the clock to its end.
        ShadowChoreographer.setPaused(true)
        // The media player knows an MP3's length from its file: bytes over the bitrate of its first frame header.
        ShadowMediaPlayer.setMediaInfoProvider {
            // dataSource is read from the shadow by reflection. Bits 4 to 7 of the header's third
            // byte pick the bitrate in kbps, which is bits per ms, so bytes * 8 / kbps is the
            // length in ms: 4800 bytes at 24 kbps give 1600 ms.
            val mp3 = File(ReflectionHelpers.getField<String>(it, "dataSource")).readBytes()
            val kbps = intArrayOf(0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160)[(mp3[2].toInt() shr 4) and 15]
            ShadowMediaPlayer.MediaInfo(mp3.size * 8 / kbps, 0)
        }
        // The speech engine speaks the device's language.
        ShadowTextToSpeech.addLanguageAvailability(Locale(Locale.getDefault().language))
        server.user(AppServer.GUEST).token_num = 100
        ValueHolder.value = 0 // the process-wide debounce of the mic icon
    }

    private fun start(): MainActivity {
        val main = launch(MainActivity::class.java)
        run(1000)
        return main
    }

    /** MainActivity with the microphone allowed and the mic expanded. */
    private fun startWithMic(): MainActivity {
        // The permission is granted before launch, so the tap expands the mic at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO)
        val main = start()
        bar(main).micIcon.performClick()
        run(500)
        return main
    }

    /**
     * A getter, so each use reads the newest TextToSpeech instance.
     */
    private val tts get() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    private fun bar(main: MainActivity) = main.getMainBinding().editContainerBinding

    /** A finger on the mic view: [x] defaults to the view's centre. */
    private fun touch(mic: View, action: Int, x: Float? = null) {
        val r = Rect()
        mic.getGlobalVisibleRect(r)
        // x = 0f puts the finger at the screen's left edge, outside the mic, which the cancel test
        // uses as sliding out.
        val e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x ?: r.exactCenterX(), r.exactCenterY(), 0)
        mic.dispatchTouchEvent(e)
        // Recycled after dispatch, since obtain takes the event from a shared pool.
        e.recycle()
    }

    /** Lets the app's clock run while the microphone records in real time. */
    private fun record(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(60)
        run(100)
    }

    /**
     * Null once the countdown view has been removed from the container.
     */
    private fun countdown(main: MainActivity): View? = main.getMainBinding().bottomTopContainer.findViewById(R.id.speak_time_container)

    /** The chat list's messages (none while the first-use tips show). */
    private fun rows(main: MainActivity): List<ChatDataBean> =
        (main.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter as AIChatAdapter?)?.items ?: emptyList()

    /** The first row, the voice question, scrolled into view (the answer's own scrolls may still come in). */
    private fun voiceBubble(main: MainActivity): View {
        // Scrolls again on each check, since the streaming answer's scrolls can move row 0 out of
        // view; gives up after 3 s, and the !! then fails.
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        runUntil(3000) {
            list.scrollToPosition(0)
            list.findViewHolderForAdapterPosition(0) != null
        }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** Holds the expanded mic for 1.6 s and releases it; returns once the answer has streamed in. */
    private fun askByVoice(main: MainActivity) {
        val mic = bar(main).micView
        val before = rows(main).size
        touch(mic, MotionEvent.ACTION_DOWN)
        record(1600)
        touch(mic, MotionEvent.ACTION_UP)
        // Waits up to 8 s for two new rows, the voice question and its answer, with the last one
        // at status 2.
        runUntil(8000) { rows(main).size == before + 2 && rows(main).last().status == 2 }
    }

    @Test
    fun holdToTalkSendsTheRecordingAndShowsItsTranscriptAndAnswer() {
        val main = start()
        val bar = bar(main)
        // Without the permission, the first tap only asks for RECORD_AUDIO; the test grants it and
        // passes the result back itself.
        bar.micIcon.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(RECORD_AUDIO), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        run(500)
        assertTrue(bar.micView.isVisible)

        touch(bar.micView, MotionEvent.ACTION_DOWN)
        record(400)
        // A countdown from 10 shows after 400 ms of holding; by 1.6 s it reads 9.
        assertTrue(countdown(main)!!.isShown)
        assertTrue("10" in visibleTexts(main))
        record(1200)
        assertTrue("9" in visibleTexts(main))
        touch(bar.micView, MotionEvent.ACTION_UP)
        run(500)
        assertNull(countdown(main))
        runUntil(8000) { rows(main).size >= 2 && rows(main).last().status == 2 }

        val voice = rows(main)[0].obj as ChatDataBean.MessageContent.AudioContent
        val mp3 = File(voice.path).readBytes()
        // The form carries the saved MP3, Base64-encoded with no line breaks.
        assertEquals(Base64.encodeToString(mp3, Base64.NO_WRAP), server.lastForm("/chat_stream")!!["audio_path"])
        val seconds = ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(voice.path)).duration / 1000.0
        val answer = visibleTexts(main).first { it.startsWith("You asked:") }
        // The answer's third line is the transcript, which the voice bubble must show as its text.
        val transcript = answer.lines()[2]
        assertTrue(answer, transcript.startsWith("A voice message of"))
        val bubble = voiceBubble(main)
        // The bubble shows the clip length in whole seconds followed by two apostrophes, so 1600
        // ms shows as 2''.
        assertEquals("${seconds.roundToLong()}''", bubble.findViewById<TextView>(R.id.tv_audio_time).text.toString())
        assertEquals(transcript, bubble.findViewById<TextView>(R.id.tv_content).text.trim().toString())

        // The back hint collapses the mic again.
        bar.backTextHint.performClick()
        run(1000)
        assertFalse(bar.micView.isVisible)
    }

    @Test
    fun tappingTheVoiceBubbleReplaysItsMp3UntilItEndsOrIsTappedAgain() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects the shadow of every MediaPlayer created, so the test can find the one that is
        // started.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val main = startWithMic()
        askByVoice(main)
        val bubble = voiceBubble(main).findViewById<View>(R.id.ll_audio)
        val voice = rows(main)[0].obj as ChatDataBean.MessageContent.AudioContent
        val clip = ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(voice.path)).duration.toLong()

        bubble.performClick()
        run(100)
        val player = players.single { it.state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(voice.path), player.dataSource)
        assertTrue(voice.isPlaying)
        // Still playing 200 ms before the clip's end, then completed 100 ms after it, with the
        // bubble's flag cleared.
        run(clip - 200)
        assertTrue(voice.isPlaying)
        run(300)
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.state)
        assertFalse(voice.isPlaying)

        // A tap starts it again, and a second tap stops the player before it ends.
        bubble.performClick()
        run(100)
        assertTrue(voice.isPlaying)
        bubble.performClick()
        run(100)
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.state)
        assertFalse(voice.isPlaying)
    }

    @Test
    fun playOnAnAnswerReadsItAloudAndTheIconResetsWhenSpeechEnds() {
        runBlocking {
            AppInfoDatabase.getInstance().getAiChatDao().apply {
                insert(AiChatItemBean.createTextMessage(1L, false, "What is the capital of France?", 1, ""))
                insert(AiChatItemBean.createTextMessage(2L, true, "Paris is the capital of France.", 1, "1"))
            }
        }
        val main = start()
        // The engine is told its init succeeded before any answer is played.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // The engine speaks until the test says it is done.
        val engine = tts.utteranceProgressListener
        val utterances = mutableListOf<String>()
        // The replacement listener only records ids; the test calls the saved listener's onStart
        // and onDone itself to move the speech along.
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String) { utterances += id }
            override fun onDone(id: String) {}
            @Deprecated("Deprecated in Java") override fun onError(id: String) {}
        })
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val answer = rows(main)[1]
        val play = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_play)

        play.performClick()
        run(100)
        assertEquals("Paris is the capital of France.", tts.lastSpokenText)
        // A single answer is spoken with QUEUE_FLUSH, replacing anything already queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.queueMode)
        engine.onStart(utterances.single())
        run(100)
        assertTrue(answer.isAudioPlaying)
        val chat = main.supportFragmentManager.fragments.filterIsInstance<AIChatFragment>().single()
        assertEquals(View.VISIBLE, chat.binding.llStreamPlay.visibility) // the stream-play overlay
        // Still playing a second later: only onDone ends it.
        run(1000)
        assertTrue(answer.isAudioPlaying)
        engine.onDone(utterances.single())
        run(300)
        assertFalse(answer.isAudioPlaying)

        // Tapped again while it speaks: the speech is stopped and the icon resets.
        play.performClick()
        run(100)
        engine.onStart(utterances.last())
        run(100)
        assertTrue(answer.isAudioPlaying)
        play.performClick()
        run(300)
        assertFalse(answer.isAudioPlaying)
        // Each play tap spoke once, two texts in all; the stopping tap spoke none.
        assertEquals(2, tts.spokenTextList.size)
    }

    @Test
    fun audibleAnswersSpeakTheVoiceAnswerSentenceBySentenceOnlyWhenSwitchedOn() {
        val main = startWithMic()
        main.findViewById<View>(R.id.iv_setting).performClick()
        val settings = launch(SettingActivity::class.java, nextStarted(main))
        // The activity's binding is a lazy delegate, read by reflection through its
        // binding$delegate field.
        ReflectionHelpers.getField<Lazy<ActivitySettingBinding>>(settings, "binding\$delegate").value.itemSecond.root.performClick()
        val audible = launch(AudibleAnswersActivity::class.java, nextStarted(settings))
        val switch = audible.findViewById<SwitchCompat>(R.id.switch_audible_answer)
        // Turns audible answers on for the first question.
        switch.performClick()

        askByVoice(main)
        val answer = (rows(main).last().obj as ChatDataBean.MessageContent.TextContent).str
        val sentences = tts.spokenTextList
        assertTrue(sentences.toString(), sentences.size > 3)
        // Joined, the spoken sentences equal the answer up to, but not including, its last mark
        // from punctuationMarks; QUEUE_ADD queues each sentence after the one before.
        assertEquals(answer.substring(0, answer.lastIndexOfAny(AIChatFragment.punctuationMarks)), sentences.joinToString(""))
        assertEquals(TextToSpeech.QUEUE_ADD, tts.queueMode)

        // Switched off, the second voice exchange adds its two rows but no speech.
        switch.performClick()
        askByVoice(main)
        assertEquals(4, rows(main).size)
        assertEquals(sentences.size, tts.spokenTextList.size)
    }

    @Test
    fun slidingLeftOutOfTheMicCancelsTheRecordingAndSendsNothing() {
        val main = startWithMic()
        val mic = bar(main).micView
        // Released within 300 ms: no countdown, no recording.
        touch(mic, MotionEvent.ACTION_DOWN)
        run(200)
        touch(mic, MotionEvent.ACTION_UP)
        run(500)
        assertNull(countdown(main))
        assertFalse(RecordHelper.recording)

        // Slid left out of the mic: "Release to cancel"; back in: recording goes on; out again and released: cancelled.
        touch(mic, MotionEvent.ACTION_DOWN)
        record(400)
        assertTrue(RecordHelper.recording)
        // x = 0f slides the finger out to the left; moving back to the centre restores the hint.
        touch(mic, MotionEvent.ACTION_MOVE, 0f)
        assertTrue("Release to cancel" in visibleTexts(main))
        touch(mic, MotionEvent.ACTION_MOVE)
        assertTrue("Slide left to cancel" in visibleTexts(main))
        touch(mic, MotionEvent.ACTION_MOVE, 0f)
        record(1200)
        touch(mic, MotionEvent.ACTION_UP)
        run(1000)
        assertNull(countdown(main))
        assertFalse(RecordHelper.recording)
        // A cancel also clears the recording thread.
        assertNull(RecordHelper.recordingThread)

        // Held out on the left until the countdown ends: cancelled as well.
        touch(mic, MotionEvent.ACTION_DOWN)
        record(400)
        touch(mic, MotionEvent.ACTION_MOVE, 0f)
        // 11 s outlasts the countdown from 10 while the finger stays outside the mic.
        run(11000)
        assertNull(countdown(main))
        assertFalse(RecordHelper.recording)

        run(1000)
        assertNull(server.lastForm("/chat_stream"))
        assertTrue(rows(main).isEmpty())
        // After all three attempts there is no request, no row, and no file in the external data
        // directory.
        assertEquals(0, YesAI.application.getExternalFilesDir("data")!!.list()!!.size)
    }
}
