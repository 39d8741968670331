/*
 * Result callback that ignores its code and does nothing.
 */
package com.tordeno.yesaipro.ui.chat

internal object DeleteDriveDataNoOpCallback : (Int) -> Unit {
    override fun invoke(code: Int) {
        // no-op callback
    }
}
