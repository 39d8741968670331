/*
 * Passes a selected token index on to the activity's showTokenByPos.
 */
package com.tordeno.yesaipro.ui.main

/** Token 选择回调。 */
class TokenIndexCallback(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.showTokenByPos(index)
    }
}
