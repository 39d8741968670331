/*
 * Handles each decibel reading from an active recording on the main thread. Loud input resets the
 * shared silence timer, marks the fragment as having heard speech and enlarges the mic view, while
 * quiet input eases the view back to 1.2. Once silence outlasts blockTime seconds, the recording
 * is stopped with a RecordPathCallback if speech was heard, or cancelled if not. startTime is a
 * mutable holder shared with the code that created this lambda.
 */
package com.tordeno.yesaipro.ui.ai

import android.media.AudioRecord
import androidx.lifecycle.lifecycleScope
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ktx.scaleBoth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 录音开始回调：根据分贝缩放麦克风视图，超过静音时长后结束录音
 */
internal class StartRecordLambda(
    private val fragment: PortraitAIFragment,
    private val startTime: Ref.LongRef,
    private val blockTime: Int
) : (AudioRecord, Double) -> Unit {

    override fun invoke(audioRecord: AudioRecord, decibel: Double) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Ticks queued before the recording was stopped or cancelled are dropped.
            if (!fragment.isRecording) return@launch
            if (decibel > 55.0) {
                LogUtil.logInfo("大于55: $decibel")
                startTime.element = System.currentTimeMillis()

                fragment.isRecordBlocked = true

                // For example, 80 dB gives 1.2 + 0.25 * 1.2 = 1.5, and readings above 105 dB pass
                // 1.8 and are clamped.
                val targetScale = 1.2f + ((decibel - 55) / 100f).toFloat() * 1.2f
                val clampedScale = minOf(targetScale, 1.8f)

                fragment.binding.laMic.animate().cancel()  // 取消之前的动画
                fragment.binding.laMic.animate()
                    .setDuration(80)
                    .scaleBoth(clampedScale)
                    .start()

            } else {
                // 恢复大小（避免重复动画）
                if (fragment.binding.laMic.scaleX != 1.2f || fragment.binding.laMic.scaleY != 1.2f) {
                    fragment.binding.laMic.animate().cancel()
                    fragment.binding.laMic.animate()
                        .scaleBoth(1.2f)
                        .start()
                }
            }

            LogUtil.logInfo("${System.currentTimeMillis() - startTime.element}")

            // blockTime is in seconds, so a value of 3 means 3000 ms without a reading above 55
            // dB.
            if (System.currentTimeMillis() - startTime.element > blockTime * 1000) {
                if (fragment.isRecordBlocked) {
                    fragment.stopRecordingWithCallback(audioRecord, RecordPathCallback(fragment))
                } else {
                    fragment.cancelRecording(audioRecord)
                }
            }
        }
    }
}
