/*
 * Checks and requests runtime permissions from code that holds no activity. request() answers at
 * once when the permission is already held. Otherwise it asks through the top tracked activity
 * with a one-off result launcher and passes the user's answer to the optional callback.
 */
package com.tordeno.utilsmodule.permissionutils

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.utils.ActivityTracker

/**
 * Runtime permissions: isGranted checks one; permission(p).callback(cb).request() asks the user
 * through the resumed activity and reports the answer to cb.
 */
object PermissionUtils {
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    fun isGranted(permission: String) = ContextCompat.checkSelfPermission(
        AppHolder.getApplication(), permission
    ) == PackageManager.PERMISSION_GRANTED

    fun permission(permission: String) = Request(permission)

    class Request(private val permission: String) {
        private var callback: PermissionCallback? = null

        // Without a callback, the permission is still requested but the answer is dropped.
        fun callback(callback: PermissionCallback) = apply { this.callback = callback }

        fun request() {
            if (isGranted(permission)) {
                callback?.onGranted()
                return
            }
            // Only a ComponentActivity can register for results, so an activity of any other type
            // counts as missing.
            val activity = ActivityTracker.topActivity?.get() as? ComponentActivity
            // Without a resumed activity there is no one to ask, which counts as denied.
            if (activity == null) {
                callback?.onDenied()
                return
            }
            var launcher: ActivityResultLauncher<String>? = null
            // The key is per permission. The launcher unregisters itself once answered, so a later
            // request can register the same key again.
            launcher = activity.activityResultRegistry.register(
                "PermissionUtils#$permission", ActivityResultContracts.RequestPermission()
            ) { granted ->
                launcher?.unregister()
                if (granted) callback?.onGranted() else callback?.onDenied()
            }
            launcher.launch(permission)
        }
    }
}
