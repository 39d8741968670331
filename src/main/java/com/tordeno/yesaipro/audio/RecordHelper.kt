/*
 * Records microphone audio into a PCM cache file and converts it to MP3. startRecord starts the
 * AudioRecord and a writer thread that reads buffers into the file until recording is cleared or
 * the thread is interrupted. If a callback is given, a timer also reports a decibel level every
 * 100 ms. stop and releaseRecorder clear the flag, release the recorder and interrupt the writer;
 * stop then waits for the writer, encodes the file to MP3 and posts the MP3 path on the main
 * thread.
 */
package com.tordeno.yesaipro.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.AudioRecord.OnRecordPositionUpdateListener
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.YesAI
import com.tordeno.yesaipro.audio.jni.LameEncodeJniNative
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread
import kotlin.math.log10

object RecordHelper {
    /**
     * 16 kHz stereo 16-bit PCM. stop passes the matching channel count (2) and sample rate to the
     * encoder, with a 128 kbit/s MP3 bit rate, so it reads the cache file with a matching format.
     */
    private val sampleRate = 16000
    private val channelConfig = AudioFormat.CHANNEL_IN_STEREO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * Volatile so that the writer thread sees stop or releaseRecorder clear the flag.
     */
    @Volatile
    var recording: Boolean = false
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds the current writer thread; stop joins it before encoding.
     */
    var recordingThread: Thread? = null

    fun buildCachePath(): String {
        // The file name is fixed, so each recording replaces the previous cache file.
        val cache = File(YesAI.application.cacheDir, "audio_cache")
        return cache.absolutePath
    }

    // Sums the squares of the byte-pair samples and returns 10 * log10 of twice their mean over dataLength.
    private fun computeDecibel(dataLength: Int, data: ByteArray): Double {
        var sumOfSquares = 0L
        var i = 0
        while (i < data.size) {
            // The low byte is masked to unsigned and the high byte keeps its sign, giving a
            // little-endian sample from -32768 to 32767; data must have an even length.
            val sample = (data[i + 1].toInt() shl 8) or (data[i].toInt() and 0xff)
            sumOfSquares += sample * sample.toLong()
            i += 2
        }
        // dataLength is in bytes, so doubling the sum gives the mean square per sample. For
        // example, samples 100 and -100 in 4 bytes give 2*20000/4 = 10000, which is 40 dB.
        val meanSquare = 2 * sumOfSquares.toDouble() / dataLength.toDouble()
        return 10 * log10(meanSquare)
    }

    /**
     * Stops the recorder like stop but does not encode, so the cache file is left as it is.
     */
    fun releaseRecorder(audioRecord: AudioRecord) {
        recording = false
        // Exceptions from stop or release are swallowed so the thread reference is still cleared.
        try {
            audioRecord.stop()
            audioRecord.release()
        } catch (e: Exception) {

        }
        recordingThread?.interrupt()
        recordingThread = null
    }

    @SuppressLint("MissingPermission")
    fun startRecord(decibelCallback: ((AudioRecord, db: Double) -> Unit)? = null): AudioRecord {
        // The platform minimum buffer for this format sets both the recorder's buffer and the size
        // of each read.
        val minBufferSize =
            AudioRecord.getMinBufferSize(
                sampleRate,
                channelConfig,
                audioFormat
            )
        val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, minBufferSize)
        // Set before the writer starts so that its loop condition is true on entry.
        recording = true
        audioRecord.setRecordPositionUpdateListener(createPositionListener())
        audioRecord.startRecording()
        var recordingAudioThread: Thread? = null
        val audioCacheFilePath = buildCachePath()
        var read = 0
        var decibelData: ByteArray? = null
        // The timer exists only with a callback. It fires every 100 ms, on its own thread, reading
        // the read and decibelData values that the writer thread updates.
        val timer = if (decibelCallback != null) {
            Timer()
        } else null
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Nothing is reported until the writer has copied its first buffer.
                decibelData?.also { decibelCallback?.invoke(audioRecord, computeDecibel(read, it)) }
            }
        }, 100, 100)

        recordingAudioThread = thread {
            val file = File(audioCacheFilePath)
            // The old cache file is removed so the file holds only this recording.
            if (file.exists()) {
                file.delete()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
            }
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
            } catch (e: FileNotFoundException) {
            }
            // If the file cannot be opened, the thread returns at once and writes nothing.
            if (fos == null) return@thread
            val pcmBuffer = ByteArray(minBufferSize)
            // A still-null thread reference passes this check as not interrupted.
            while (recording && recordingAudioThread?.isInterrupted != true) {
                // After a read returns ERROR_INVALID_OPERATION, no more reads happen, but the loop
                // keeps running until the flag is cleared.
                if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                    read = audioRecord.read(pcmBuffer, 0, pcmBuffer.size)
                    decibelCallback?.also {
                        // A copy, so the timer thread sees a whole buffer while pcmBuffer is
                        // filled again.
                        decibelData = pcmBuffer.clone()
                    }
                    try {
                        // A negative error code from read writes zero bytes.
                        fos.write(pcmBuffer, 0, read.coerceAtLeast(0))
                    } catch (e: IOException) {
                    }
                }

                // 计算 dB
                val db = computeDecibel(read, pcmBuffer.clone())

                LogUtil.logInfo("getVolumeMax: $db")
            }
            // Cancelled after the loop ends, so decibel callbacks stop together with the writer.
            timer?.cancel()
            try {
                fos.close()
            } catch (e: IOException) {
            }
        }
        recordingThread = recordingAudioThread
        return audioRecord
    }

    fun stop(audioRecord: AudioRecord, block: (String) -> Unit) {
        recording = false
        try {
            audioRecord.stop()
            audioRecord.release()
        } catch (e: Exception) {

        }
        // Kept before the field is cleared so the encoding thread can join it.
        val writer = recordingThread
        recordingThread?.interrupt()
        recordingThread = null
        // The MP3 goes into the external files "data" folder, named by the current time in
        // milliseconds.
        val absolutePath = File(
            YesAI.application.getExternalFilesDir("data"),
            System.currentTimeMillis().toString()
        ).absolutePath
        val lameEncodeJniNative = LameEncodeJniNative()
        // Encoding runs off the calling thread because it reads the whole cache file.
        thread {
            // The PCM file is complete only once the writer thread has left its loop.
            writer?.join()
            lameEncodeJniNative.encode(buildCachePath(), absolutePath, 2, sampleRate, 128)
            // Each stop creates its own encoder and frees it after one use.
            lameEncodeJniNative.destroy()
            //更新ui
            mainHandler.post {
                // The callback runs on the main thread with the MP3 path.
                block.invoke(absolutePath)
            }
        }
    }

    private fun createPositionListener(): OnRecordPositionUpdateListener {
        // Both callbacks only write a log line.
        return object : OnRecordPositionUpdateListener {
            override fun onPeriodicNotification(recorder: AudioRecord) {
                LogUtil.logInfo("onPeriodicNotification")
            }

            override fun onMarkerReached(recorder: AudioRecord) {
                LogUtil.logInfo("onMarkerReached")
            }
        }
    }
}
