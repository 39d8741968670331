/*
 * Shows the token dialog and stores it on the activity; count changes go to the token number view,
 * and selections go to showTokenByPos.
 */
package com.tordeno.yesaipro.ui.main

import com.tordeno.httpmodule.bean.UserInfo
import com.tordeno.yesaipro.ui.token.TokenDialog

/**
 * 显示 Token 选择弹窗。
 */
internal suspend fun showTokenDialog(activity: MainActivity, info: UserInfo) {
    val dialog = TokenDialog.Companion.show(activity, info)
    activity.tokenDialog = dialog
    dialog.setOnNumChangeListener(TokenCountCallback(activity))
    dialog.setOnSelectListener(TokenIndexCallback(activity))
    // Clears the activity's reference on dismiss; this is skipped when the inner dialog is null.
    dialog.dialog?.setOnDismissListener {
        activity.tokenDialog = null
    }
}
