package com.tordeno.utilsmodule.event

/**
 * Result of a Google Play purchase, posted on EventBus by com.hy.paymodule.HyHuoSign. On success
 * it carries the new balance and the tokens the purchase added.
 */
data class PayEvent(
    val code: PayEventCode,
    val tokenNum: Long = 0L,
    val addTokenNum: Long = 0L,
) {
    enum class PayEventCode { GOOGLE_PAY_SUCCESS, GOOGLE_PAY_ERROR }
}
