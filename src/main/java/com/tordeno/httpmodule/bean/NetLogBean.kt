package com.tordeno.httpmodule.bean

import androidx.annotation.Keep

/**
 * 接口日志
 */
@Keep
data class NetLogBean(
    val request: Map<String, String>,
    val code: Int
)
