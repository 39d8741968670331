package com.tordeno.httpmodule.bean

import java.io.Serializable

/**
 * All fields are primitives, so Java serialization of this needs nothing further.
 */
data class FreeTokenBean(
    /**
     * Token 数量
     */
    val token_num: Long,       // token 数量

    /**
     * 本次新增 Token 数量
     */
    val add_token_num: Long,   // 本次新增 token 数量

    /**
     * 领取 tokens 的次数
     */
    val draw_time: Int         // 次数
) : Serializable
