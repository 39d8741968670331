/*
 * A square mic button that shows the mic icon, a MicProgressView, or both, according to an integer
 * status passed to setStatus. Each setStatus call stores the value and runs updateState, which
 * switches visibility and the icon's fade animation. Progress animation, maximum seconds and color
 * are passed straight to the inner MicProgressView and do not change the status, so callers pair
 * them with the right status themselves.
 */
package com.tordeno.yesaipro.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.helper.MicProgressView

class MicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val progressView: MicProgressView
    private val micIcon: ImageView

    /**
     * Only 0 (idle), 1 (progress) and 2 are handled; any other value is stored but leaves the
     * views as they were.
     */
    private var status: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_mic, this)
        progressView = findViewById(R.id.progress_bar)
        micIcon = findViewById(R.id.iv_mic)

        // Applies status 0 once at construction, so a new view starts idle.
        updateState()
    }

    fun startProgress() {
        progressView.startAnimation()
    }

    fun stopProgress() {
        progressView.cancelAnimation()
    }

    private fun updateState() {
        when (status) {
            // idle: only the mic icon is shown
            0 -> {
                micIcon.animate().cancel()
                micIcon.alpha = 1f
                micIcon.visibility = VISIBLE
                micIcon.setImageResource(R.drawable.icon_micro_voice)
                progressView.visibility = GONE
            }

            // progress shown, mic icon fades out
            1 -> {
                progressView.visibility = VISIBLE
                // The icon is only set GONE through the end action, which runs when the fade
                // finishes, not when states 0 or 2 cancel it.
                micIcon.animate().alpha(0f).withEndAction {
                    hideIcon(this)
                }
            }

            // Shows the icon and hides progress, like idle, but keeps whatever image the icon
            // already has instead of resetting it.
            2 -> {
                // As in the idle state, a fade still running must not hide the icon afterwards.
                micIcon.animate().cancel()
                micIcon.alpha = 1f
                progressView.visibility = GONE
                micIcon.visibility = VISIBLE
            }
        }
    }

    // keeps the view square, using the width spec for both dimensions
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    fun setMaxSecond(maxSecond: Int) {
        progressView.setMaxSecond(maxSecond)
    }

    fun setProgressColor(color: Int) {
        progressView.setProgressColor(color)
    }

    /**
     * Setting the same status again reruns updateState, so a repeated 1 starts a new fade from the
     * current alpha.
     */
    fun setStatus(status: Int) {
        this.status = status
        updateState()
    }

    /**
     * Restoring alpha to 1 after hiding means that when a later state makes the icon VISIBLE it
     * appears fully opaque.
     */
    private fun hideIcon(view: MicView) {
        view.micIcon.visibility = GONE
        view.micIcon.alpha = 1f
    }

}
