/*
 * Checks RecordHelper against a microphone that Microphone.playTone feeds before each test. One
 * test records for about 600 ms and stops with a callback that hands over the MP3 path, then
 * compares the MP3's frame header and size with the PCM cache file. The other releases the
 * recorder mid-recording and expects its writer thread to end with no file left in the app's
 * external "data" directory.
 */
package com.tordeno.yesaipro.audio

import android.media.AudioRecord
import com.tordeno.yesaipro.YesAI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest
import testing.Microphone
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordHelperTest : AppTest() {

    @Before
    fun feedMicrophone() = Microphone.playTone()

    @Test
    fun releasedRecordingIsEncodedToAnMp3OfTheRecordedFormat() {
        val recorder = RecordHelper.startRecord()
        Thread.sleep(600)
        var path: String? = null
        RecordHelper.stop(recorder) { path = it }
        // Polls at most 50 times, calling run(100) each time, so the callback gets up to 5 s of
        // app time; path!! below fails if it never came.
        repeat(50) { if (path == null) run(100) }
        val mp3 = File(path!!).readBytes()
        // An MPEG-2 Layer III frame header at 16 kHz, not mono: the encoder got the recorder's channel count and rate.
        assertEquals(listOf(0xFF, 0xF3), mp3.take(2).map { it.toInt() and 0xFF })
        assertEquals(2, (mp3[2].toInt() shr 2) and 3)
        assertNotEquals(3, (mp3[3].toInt() shr 6) and 3)
        // Each 576-byte frame holds 576 stereo samples (2304 PCM bytes); LAME adds its Info frame and delay.
        val pcm = File(RecordHelper.buildCachePath()).length()
        // For example, a 23040-byte cache file gives 10 + 3 = 13 frames, so the MP3 may hold 11.5
        // to 14.5 frames, 6624 to 8352 bytes.
        assertEquals(pcm / 2304.0 + 3, mp3.size / 576.0, 1.5)
    }

    @Test
    fun cancelStopsTheRecordingAndWritesNoMp3() {
        val recorder = RecordHelper.startRecord()
        val writer = RecordHelper.recordingThread!!
        Thread.sleep(300)
        RecordHelper.releaseRecorder(recorder)
        writer.join(2000)
        assertFalse(writer.isAlive)
        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.state)
        run(500)
        assertEquals(0, YesAI.application.getExternalFilesDir("data")!!.list()!!.size)
    }
}
