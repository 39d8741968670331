/*
 * Factory function: each call returns a new anti-aliased Paint set to a fixed dark grey.
 */
package com.tordeno.yesaipro.ui.chat.drawable

import android.graphics.Color
import android.graphics.Paint

object AudioDrawableBgPaint: () -> Paint {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#262626")
        }
    }
}
