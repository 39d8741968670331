package com.tordeno.yesaipro.ui.chat

/**
 * Ignores every result code, so no pre-backup time is recorded.
 */
internal object DeleteDriveDataNoOpCallback : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // no-op callback
    }
}
