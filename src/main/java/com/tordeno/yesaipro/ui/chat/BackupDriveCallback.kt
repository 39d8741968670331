/*
 * Result callback that returns early on code 2; every other code stores the current time as the
 * pre-backup time.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.yesaipro.utils.google_drive.GoogleDriveLoginManager

internal object BackupDriveCallback : (Int) -> Unit {
    override fun invoke(code: Int) {
        if (code == 2) {
            return
        }
        GoogleDriveLoginManager.setPreBackupTime(System.currentTimeMillis())
    }
}
