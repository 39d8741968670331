/*
 * Shows the given token count in the token layout's number view.
 */
package com.tordeno.yesaipro.ui.main

/** Token 数量回调。 */
class TokenCountCallback(private val activity: MainActivity) : (Long) -> Unit {
    override fun invoke(count: Long) {
        activity.binding.tokenLayout.tokenNumView.setNum(count)
    }
}
