/*
 * Holds two Long token counts; the class implements Serializable.
 */
package com.tordeno.httpmodule.bean

import java.io.Serializable

data class ConsumeBean(
    val token_num: Long,        // token数
    val add_token_num: Long     // 新增token数
) : Serializable
