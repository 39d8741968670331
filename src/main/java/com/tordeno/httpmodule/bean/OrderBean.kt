/*
 * Immutable order record; @Keep stops shrinkers from removing or renaming its properties.
 */
package com.tordeno.httpmodule.bean

import androidx.annotation.Keep

@Keep
data class OrderBean(
    val order_id: String,
    val uuid: String,
    val uid: String,
    val product_type: String,
    val product_id: String,
    val amount: Int,
    val create_time: Int
)
