/*
 * A ScrollView that reports the start of each touch gesture to one registered callback, then
 * dispatches the event normally. setOnDownEvent stores the callback and dispatchTouchEvent reads
 * it.
 */
package com.tordeno.yesaipro.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class TouchScrollView: ScrollView {
    private var onDownCallback: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * Each call overwrites the previous callback.
     */
    fun setOnDownEvent(onDownEvent: () -> Unit) {
        this.onDownCallback = onDownEvent
    }

    /**
     * The callback runs before children see ACTION_DOWN, and the event's result from super is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            onDownCallback?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }
}
