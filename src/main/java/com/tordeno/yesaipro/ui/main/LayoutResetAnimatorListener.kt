/*
 * Animator listener that, when an animation ends, gives the layout its wrap_content height back
 * and clears its tag; start, cancel and repeat do nothing.
 */
package com.tordeno.yesaipro.ui.main

import android.animation.Animator
import android.view.ViewGroup
import android.widget.LinearLayout

/** 动画：重置高度并清理 tag。 */
class LayoutResetAnimatorListener(
    private val layout: LinearLayout
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) = Unit
    override fun onAnimationEnd(animator: Animator) {
        layout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Needed because setting layoutParams.height in place does not by itself start a new
        // measure pass.
        layout.requestLayout()
        layout.tag = null
    }
    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit
}
