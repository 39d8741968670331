/*
 * Holds two integer payment-check states; @Keep preserves its property names.
 */
package com.tordeno.httpmodule.bean

import androidx.annotation.Keep

@Keep
data class PayVerifyBean(
    val consumption_state: Int,
    val pay_status: Int
)
