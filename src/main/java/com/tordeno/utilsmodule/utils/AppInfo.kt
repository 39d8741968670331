/*
 * Holds app metadata in mutable fields that keep their initial values until loadAppInfo fills them
 * from the package manager. getSimState queries the telephony service on each call and keeps
 * nothing.
 */
package com.tordeno.utilsmodule.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import com.tordeno.utilsmodule.AppHolder

object AppInfo {

    var channel = "v1077"
    var versionName: String? = null
    var versionCode = 0

    fun getSimState(): Int {
        val telephonyManager =
            AppHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simState
    }


    fun loadAppInfo() {
        try {
            val packageManager: PackageManager =
                AppHolder.getApplication().getPackageManager()
            val packInfo: PackageInfo = packageManager.getPackageInfo(
                AppHolder.getApplication().getPackageName(), 0
            )

            val applicationInfo = packageManager.getApplicationInfo(
                AppHolder.getApplication().getPackageName(),
                PackageManager.GET_META_DATA
            )

            versionName = packInfo.versionName
            versionCode = packInfo.versionCode

            val metaData = applicationInfo.metaData

            // If the application has no meta-data, channel is left as it was.
            if (null != metaData) {
                // The default given here applies only when the meta-data lacks this key.
                channel = metaData.getString("UMENG_CHANNEL", "e1077")
            }

        } catch (ignored: Exception) {
        }
    }


}
