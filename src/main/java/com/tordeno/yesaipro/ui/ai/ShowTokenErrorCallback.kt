/*
 * Shows each error message it receives as a toast through ToastUtil.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.utilsmodule.utils.ToastUtil

object ShowTokenErrorCallback : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        ToastUtil.show(errorMsg)
    }
}
