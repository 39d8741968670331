/*
 * Sets up the application when the process starts. attachBaseContext stores the instance, starts
 * MMKV, wraps the base context with the saved language, then sets up multidex, AppHolder and
 * text-to-speech. onCreate applies the stored night mode, records the first-open time once, then
 * starts ads, SDKs, startup work, activity tracking and app info.
 */
package com.tordeno.yesaipro

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.utils.ActivityTracker
import com.tordeno.utilsmodule.utils.AppInfo
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.yesaipro.tts.TTSHelper
import com.zalvelin.ad.AdShowUtil
import locale.LocaleContextWrapper
import sdk.SdkInitializer
import app.startup.AppInitializer

class YesAI : Application() {
    companion object {
        /**
         * Set at the start of attachBaseContext, so it must not be read before then; RecordHelper
         * uses it for its cache and output folders.
         */
        lateinit var application: Application
    }

    override fun attachBaseContext(base: Context?) {
        application = this
        // MMKV has to be started before the saved language can be read for wrapping the context.
        base?.let {
            MmkvUtil.init(it)
            val language = MmkvUtil.getString("language")
            super.attachBaseContext(LocaleContextWrapper.wrap(base,language))
        }
        // With a null base, the context is attached without wrapping and MMKV is started with the
        // application itself.
        if (base == null) {
            super.attachBaseContext(base)
            MmkvUtil.init(this)
        }
        MultiDex.install(this)
        AppHolder.init(this)
        TTSHelper.init()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resources.updateConfiguration(newConfig, resources.displayMetrics)
    }

    override fun onCreate() {
        super.onCreate()
        initApp()
    }

    fun initApp() {
        val mode = MmkvUtil.getIntOrDefault(
            "night_mode",
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )
        AppCompatDelegate.setDefaultNightMode(mode)
        if (TextUtils.isEmpty(MmkvUtil.getString("first_open_time"))) {
            // The time is stored in seconds and written only while empty, so later launches keep
            // the first value.
            MmkvUtil.putString("first_open_time", (System.currentTimeMillis() / 1000).toString())
        }
        AdShowUtil.initialize(this)
        SdkInitializer.init(this)
        AppInitializer.init(this)
        ActivityTracker.register(this)
        // The settings screen's version row reads AppInfo.versionName.
        AppInfo.loadAppInfo()
    }
}
