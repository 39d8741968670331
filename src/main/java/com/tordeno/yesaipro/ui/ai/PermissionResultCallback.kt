/*
 * Adapts PermissionUtils.PermissionCallback to one lambda, passing true when granted and false
 * when denied.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.utilsmodule.permissionutils.PermissionUtils

class PermissionResultCallback(private val callback: (Boolean) -> Unit) : PermissionUtils.PermissionCallback {
    override fun onGranted() {
        callback(true)
    }

    override fun onDenied() {
        callback(false)
    }
}
