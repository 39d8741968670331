/*
 * Adapts a Boolean callback to PermissionUtils.PermissionCallback, passing true on grant and false
 * on denial.
 */
package com.tordeno.yesaipro.ui.main

import com.tordeno.utilsmodule.permissionutils.PermissionUtils

/** 权限回调封装。 */
class PermissionResultCallback(
    private val callback: (Boolean) -> Unit
) : PermissionUtils.PermissionCallback {
    override fun onGranted() = callback(true)
    override fun onDenied() = callback(false)
}
