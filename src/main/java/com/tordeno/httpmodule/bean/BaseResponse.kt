/*
 * Generic envelope pairing a status code and message with typed data.
 */
package com.tordeno.httpmodule.bean

import java.io.Serializable

data class BaseResponse<T>(
    val status: Int,
    val data: T,
    val msg: String
) : Serializable
