/*
 * A text view that turns itself disabled and straight back to enabled every time it is attached to
 * a window.
 */
package com.tordeno.yesaipro.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MyTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    /**
     * Ends enabled whatever the earlier setting, so setting isEnabled false before attaching has
     * no lasting effect.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isEnabled = false
        isEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
