/*
 * Adapts RecordHelper to TouchProcess: start keeps a new AudioRecord in recorder, stop passes it
 * to RecordHelper.stop and forwards the returned text as a TextResult, and cancel releases it
 * without a result.
 */
package com.tordeno.yesaipro.helper

import android.media.AudioRecord
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.audio.RecordHelper
import com.tordeno.yesaipro.ui.main.MainActivity

class MICTouchProcessImpl(
    val micTouchHelper: MicTouchHelper,
    val activity: MainActivity
) : TouchProcess {
    var recorder: AudioRecord?=null
    override fun isReady(): Boolean {
        return true
    }

    override fun start() {
        recorder = RecordHelper.startRecord()
    }

    override fun stop(block: (TouchProcess.TouchResult) -> Unit) {
        recorder?.let {
            RecordHelper.stop(it){ text ->
                LogUtil.logInfo(text)
                block.invoke(TouchProcess.TouchResult.TextResult(text))
                // Cleared inside the callback, so later stop and cancel calls do nothing until
                // start runs again.
                recorder = null
            }
        }
    }

    override fun cancel() {
        recorder?.let {
            RecordHelper.releaseRecorder(it)
            recorder = null
        }
    }
}
