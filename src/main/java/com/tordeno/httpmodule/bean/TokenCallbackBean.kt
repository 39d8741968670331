/*
 * Serializable, immutable record of a token count, added amount and receipt time.
 */
package com.tordeno.httpmodule.bean

import java.io.Serializable

data class TokenCallbackBean(
    val token_num: Long,
    val add_token_num: Long,
    val receive_time: Int
) : Serializable
