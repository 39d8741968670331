/*
 * Function object that shows any given string as a toast.
 */
package com.tordeno.yesaipro.ui.main

import com.tordeno.utilsmodule.utils.ToastUtil

/** Toast 回调。 */
object ToastStringCallback : (String) -> Unit {
    override fun invoke(text: String) {
        ToastUtil.show(text)
    }
}
