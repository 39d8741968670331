package com.tordeno.yesaipro.ui.chat.drawable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

class SizedColorDrawable(val width: Int, val height: Int) : ColorDrawable(Color.TRANSPARENT) {
    init {
        // Bounds are fixed at construction, giving the drawable its width and height before any
        // setBounds call.
        updateBounds()
    }

    fun updateBounds() {
        // Writes the bounds rect directly, without triggering onBoundsChange
        bounds.set(0, 0, width, height)
    }
}
