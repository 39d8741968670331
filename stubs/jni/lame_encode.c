/*
 * A stand-in for the app's native LAME encoder library (liblame-encode), over Debian's libmp3lame:
 * the two native methods of com.tordeno.yesaipro.audio.jni.LameEncodeJniNative.
 * encode reads a raw 16-bit little-endian PCM file (interleaved when channelCount is 2) and writes
 * it as an MP3 at the same sample rate and the given bit rate (kbit/s); destroy frees the encoder.
 */
#include <jni.h>
#include <stdio.h>
#include <lame/lame.h>

static lame_global_flags *lame;

JNIEXPORT void JNICALL Java_com_tordeno_yesaipro_audio_jni_LameEncodeJniNative_destroy(JNIEnv *env, jobject self) {
    if (lame) lame_close(lame);
    lame = NULL;
}

JNIEXPORT void JNICALL Java_com_tordeno_yesaipro_audio_jni_LameEncodeJniNative_encode(
        JNIEnv *env, jobject self, jstring pcmPath, jstring mp3Path, jint channelCount, jint sampleRate, jint bitRate) {
    Java_com_tordeno_yesaipro_audio_jni_LameEncodeJniNative_destroy(env, self);
    lame = lame_init();
    lame_set_in_samplerate(lame, sampleRate);
    lame_set_out_samplerate(lame, sampleRate);
    lame_set_num_channels(lame, channelCount);
    lame_set_brate(lame, bitRate);
    if (lame_init_params(lame) < 0) return;
    const char *in = (*env)->GetStringUTFChars(env, pcmPath, NULL);
    const char *out = (*env)->GetStringUTFChars(env, mp3Path, NULL);
    FILE *pcm = fopen(in, "rb"), *mp3 = fopen(out, "wb+");
    if (pcm && mp3) {
        short samples[8192];
        unsigned char buffer[8192 * 5 / 4 + 7200];
        size_t n;
        int written;
        while ((n = fread(samples, 2 * channelCount, 8192 / channelCount, pcm)) > 0) {
            written = channelCount == 1 ? lame_encode_buffer(lame, samples, samples, n, buffer, sizeof buffer)
                                        : lame_encode_buffer_interleaved(lame, samples, n, buffer, sizeof buffer);
            fwrite(buffer, 1, written, mp3);
        }
        written = lame_encode_flush(lame, buffer, sizeof buffer);
        fwrite(buffer, 1, written, mp3);
        lame_mp3_tags_fid(lame, mp3);
    }
    if (pcm) fclose(pcm);
    if (mp3) fclose(mp3);
    (*env)->ReleaseStringUTFChars(env, pcmPath, in);
    (*env)->ReleaseStringUTFChars(env, mp3Path, out);
}
