/*
 * Serializable product record.
 */
package com.tordeno.httpmodule.bean

import java.io.Serializable

data class ProductBean(
    val product_id: String,
    val product_name: String,
    val product_unit: String,
    val token_cnt: Long,
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore price.
     */
    var price: String = ""
}
