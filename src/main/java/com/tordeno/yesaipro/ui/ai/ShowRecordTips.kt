/*
 * Puts the fragment into its recording state: sets isRecording, starts the mic animation, hides
 * the error container, then fades in the tips view and returns it.
 */
package com.tordeno.yesaipro.ui.ai

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

internal fun showRecordTips(fragment: PortraitAIFragment): AppCompatTextView {
    fragment.isRecording = true
    fragment.binding.laMic.playAnimation()
    fragment.binding.llErrorContainer.visibility = View.GONE
    return fragment.binding.tvTips.apply {
        visibility = View.VISIBLE
        alpha = 0f
        animate().alpha(1f).start()
    }
}
