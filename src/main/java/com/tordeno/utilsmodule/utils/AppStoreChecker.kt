package com.tordeno.utilsmodule.utils

import android.content.Intent
import android.net.Uri
import com.tordeno.utilsmodule.AppHolder

object AppStoreChecker {
    /** True when an installed app store can open the market page of [pkg]. */
    fun isAvailable(pkg: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
        return intent.resolveActivity(AppHolder.getApplication().packageManager) != null
    }
}
