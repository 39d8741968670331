/*
 * Plays one audio path at a time through a single MediaPlayer whose lifetime follows a lifecycle
 * owner. The player is built in onCreate, stopped in onPause and released in onDestroy. The
 * observer must be registered before play is called, because until then play returns without doing
 * anything. End listeners run on natural completion, when a playing clip is stopped, and when
 * playback is stopped on pause. They are cleared only in onDestroy.
 */
package com.tordeno.yesaipro.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.yesaipro.R
import java.io.FileNotFoundException

class AiMediaPlayer : DefaultLifecycleObserver{
    /**
     * Invoked in the order added; adding the same listener twice runs it twice.
     */
    private val endListeners = mutableListOf<()->Unit>()
    private var player: MediaPlayer? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val myPlayer = MediaPlayer()
        myPlayer.setOnCompletionListener {
            for (listener in endListeners) {
                listener.invoke()
            }
        }
        this.player = myPlayer
    }
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // If stop() throws (a clip still preparing), the end listeners are skipped and reset()
        // drops the pending prepare, so the clip doesn't start in the background.
        try {
            player?.stop()
            for (listener in endListeners) {
                listener.invoke()
            }
        } catch (_: Exception) {
            player?.reset()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        endListeners.clear()
        // stop() throws when nothing was ever played (the player is still idle).
        try {
            player?.stop()
        } catch (_: IllegalStateException) {
        }
        player?.reset()
        player?.release()
        // Nulling the field makes later play or stopPlayback calls no-ops instead of touching a
        // released player.
        player = null
    }

    fun addEndListener(endListener:()->Unit){
        this.endListeners.add(endListener)
    }

    fun play(voicePath:String,onPrepared: (() -> Unit)?){
        if(voicePath.isEmpty()){
            return
        }
        // Null before onCreate or after onDestroy, so nothing plays then.
        val myPlayer = this.player ?: return
        try {
            if (myPlayer.isPlaying) {
                // Stopping the current clip first fires the end listeners for it before the new
                // clip is set up.
                stopPlayback()
            }
            myPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build())

            // Returns the player to the idle state so setDataSource is accepted, e.g. after a
            // previous clip completed.
            myPlayer.reset()
            myPlayer.setDataSource(voicePath)
            myPlayer.setOnPreparedListener {
                // Playback starts only once async preparation finishes; onPrepared runs after
                // start.
                it.start()
                onPrepared?.invoke()
            }
            myPlayer.prepareAsync()
        } catch (_: FileNotFoundException) {
            ToastUtil.show("音频文件丢失")
        } catch (_: Exception) {
            ToastUtil.show(AppHolder.application.getString(R.string.play_error))
        }
    }

    fun stopPlayback() {
        val myPlayer = this.player
        try {
            // Only a clip that is actually playing is stopped, so a clip still preparing keeps
            // going and no end listeners fire.
            if (myPlayer != null && myPlayer.isPlaying) {
                myPlayer.stop()
                for (listener in endListeners) {
                    listener.invoke()
                }
            }
        } catch (_: Exception) {
        }
    }
}
