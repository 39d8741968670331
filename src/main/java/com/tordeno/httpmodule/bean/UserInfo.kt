/*
 * Serializable user snapshot.
 */
package com.tordeno.httpmodule.bean

import java.io.Serializable

data class UserInfo(
    val token_num: Long,
    val is_draw: Int,
    val is_logout: Int
): Serializable  {
    /**
     * True only when is_draw is exactly 1; any other value gives false.
     */
    fun canReceive(): Boolean {
        return is_draw == 1
    }
}
