/*
 * Sets the X and Y scale targets to one value and returns the animator for chaining.
 */
package com.tordeno.utilsmodule.utils.ktx

import android.view.ViewPropertyAnimator

fun ViewPropertyAnimator.scaleBoth(size: Float): ViewPropertyAnimator = this.scaleX(size).scaleY(size)
