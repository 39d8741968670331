/*
 * Extension helpers that convert dp to pixels using the system display metrics, and format Long
 * counts either with grouping separators or in a short M or K form.
 */
package com.tordeno.utilsmodule.utils.ktx

import android.content.res.Resources
import android.util.TypedValue
import java.math.RoundingMode
import java.text.DecimalFormat

val Float.dp
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)


val Int.dp
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

fun Long.formatNumber(): String {
    return try {
        java.lang.String.format("%,d", this) //use comma as thousands separator.
    } catch (e: Exception) {
        this.toString()
    }
}

fun formatNumberShort(num: Long): String = with(num) { try {
    val million = this.toFloat() / (1000 * 1000)
    // The test is strictly greater, so exactly 1,000,000 gives million = 1 and falls to the K
    // branch, printing 1000K, while 1,500,000 prints 1.5M.
    if (million > 1) {
        val decimalFormat = DecimalFormat("#.##M");
        // Floor rounding turns 1,239,999 into 1.23M rather than 1.24M.
        decimalFormat.roundingMode = RoundingMode.FLOOR
        decimalFormat.format(million)
    } else {
        val mills = this.toFloat() / 1000
        if (mills >= 10) {
            DecimalFormat("#.##K").format(mills)
        } else {
            java.lang.String.format("%,d", this)
        }
    }
} catch (e: Exception) {
    this.toString()
} }
