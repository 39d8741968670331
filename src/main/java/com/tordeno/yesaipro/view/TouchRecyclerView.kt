/*
 * A RecyclerView that calls one registered callback whenever a touch gesture starts on it, then
 * handles the touch as usual. The callback is stored by setOnDownEvent and read in
 * dispatchTouchEvent.
 */
package com.tordeno.yesaipro.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TouchRecyclerView: RecyclerView {
    private var onDownCallback: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setOnDownEvent(onDownEvent: () -> Unit) {
        this.onDownCallback = onDownEvent
    }

    /**
     * Runs on dispatch before super, so the callback fires for ACTION_DOWN even when a child item
     * consumes the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            onDownCallback?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }
}
