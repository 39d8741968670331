/*
 * Wraps a list of ProductBean entries in one Serializable object.
 */
package com.tordeno.httpmodule.bean

import java.io.Serializable

data class GetProductBean(
    val products: List<ProductBean>
) : Serializable
