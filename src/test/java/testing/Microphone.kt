package testing

import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin

/** The microphone under Robolectric: a 440 Hz tone, 16-bit stereo at 16 kHz, handed out as fast as a real one records it. */
object Microphone {
    fun playTone() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            var frame = 0
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                val frames = size / 4
                for (i in 0 until frames) {
                    val v = (8000 * sin(2 * PI * 440 * frame++ / 16000)).toInt()
                    for (at in offset + i * 4 until offset + i * 4 + 4 step 2) {
                        data[at] = v.toByte()
                        data[at + 1] = (v shr 8).toByte()
                    }
                }
                // A real read is not cut short by an interrupt: it returns once the recorder stops.
                runCatching { Thread.sleep(frames * 1000L / 16000) }
                return frames * 4
            }
        })
    }
}
