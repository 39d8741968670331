/*
 * Single object that opens the Google Drive screen by delegating to GoogleDriveActivity.start.
 */
package app.ui.drive

import android.content.Context
import com.tordeno.yesaipro.ui.setting.GoogleDriveActivity

/**
 * Google Drive 页面的导航入口。
 */
object GoogleDriveLauncher {

    fun launch(context: Context) {
        GoogleDriveActivity.start(context)
    }
}
