/*
 * Draws a ring-shaped countdown: a full circle in circlePaint underneath and, on top, an arc in
 * progressPaint whose sweep shrinks from 360 degrees to 0. setMaxSecond must run before
 * startAnimation, because the animation's duration is read from maxMillis when it starts. Each
 * animator frame stores the sweep in progress and redraws. cancelAnimation stops the animator and
 * leaves the last sweep drawn.
 */
package com.tordeno.yesaipro.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.R

class MicProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val strokeWidth = 4F.dp
    private val progressPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = this@MicProgressView.strokeWidth
            style = Paint.Style.STROKE
            color = context.getColor(R.color.c_fbcb0d)
        }
    }
    private val circlePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = this@MicProgressView.strokeWidth
            style = Paint.Style.STROKE
            color = context.getColor(R.color.mic_progress_view_circle_color)
        }
    }
    private var maxMillis = 0
    private var progress: Int = 0
    var animator : Animator? = null
    fun startAnimation() {
        animator?.cancel()
        animator = null
        // Counting down from 360 empties the arc over the duration. With setMaxSecond(10), the
        // linear sweep loses 36 degrees a second over 10000 ms. If setMaxSecond was never called,
        // the duration is 0.
        val valueAnimator = ValueAnimator.ofInt(360, 0).setDuration(maxMillis.toLong())
        animator = valueAnimator
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            updateProgress(it)
        }
        valueAnimator.start()
    }

    private fun updateProgress(animation: ValueAnimator) {
        if (suppressUpdates) return
        progress = animation.animatedValue as Int
        invalidate()
    }
    private var suppressUpdates = false

    fun cancelAnimation() {
        // Set while cancelling so that any update fired during cancel changes neither progress nor
        // the drawing.
        suppressUpdates = true
        animator?.cancel()
        animator = null
        suppressUpdates = false
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Inset by half the stroke width because a stroke is centred on its path; a 4dp stroke is
        // inset 2dp so it is not clipped at the view edge.
        canvas?.drawArc(
            strokeWidth / 2,
            strokeWidth / 2,
            measuredWidth - (strokeWidth / 2),
            measuredHeight - (strokeWidth / 2),
            0f,
            360f,
            false,
            circlePaint
        )
        canvas?.drawArc(
            strokeWidth / 2,
            strokeWidth / 2,
            measuredWidth - (strokeWidth / 2),
            measuredHeight - (strokeWidth / 2),
            0f,
            progress.toFloat(),
            false,
            progressPaint
        )
    }

    fun setMaxSecond(second: Int) {
        maxMillis = second * 1000
        invalidate()
    }

    fun setProgressColor(color:Int) {
        if (progressPaint.color == color) return
        progressPaint.color = color
        invalidate()
    }
}
