/*
 * Binds two native methods from the lame-encode library, which is loaded when the class
 * initializes: encode takes PCM and MP3 paths plus audio parameters, and destroy takes no
 * arguments.
 */
package com.tordeno.yesaipro.audio.jni;

public class LameEncodeJniNative {
    static {
        System.loadLibrary("lame-encode");
    }

    public native void encode(String pcmPath,
                              String mp3Path,
                              int channelCount,
                              int sampleRate,
                              int bitRate);

    public native void destroy();
}
