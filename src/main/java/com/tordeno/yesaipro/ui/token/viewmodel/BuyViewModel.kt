/*
 * Fetches the product list on viewModelScope, so the request is tied to this ViewModel's lifetime,
 * and reports the outcome through the given callbacks.
 */
package com.tordeno.yesaipro.ui.token.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordeno.httpmodule.api.PayApiServer
import com.tordeno.httpmodule.bean.ProductBean
import com.tordeno.httpmodule.ktx.requestNet

class BuyViewModel : ViewModel() {
    fun getInfo(block: (List<ProductBean>) -> Unit, failed: () -> Unit) {
        viewModelScope.requestNet({
            PayApiServer.instance.getProducts()
        }, {
            // A null response counts as a failure, the same as an error.
            if (it == null) failed() else block(it.products)
        }, { failed() })
    }
}
