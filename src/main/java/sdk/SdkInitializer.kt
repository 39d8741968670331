package sdk

import android.app.Application
import android.content.pm.ApplicationInfo
import com.facebook.drawee.backends.pipeline.Fresco
import com.tordeno.utilsmodule.utils.LogUtil

object SdkInitializer {
    /**
     * Starts the libraries that nothing else starts: Fresco, which SimpleDraweeView needs before
     * any layout with one inflates, and the Logger adapter, which lets LogUtil print in a
     * debuggable build.
     */
    fun init(application: Application) {
        Fresco.initialize(application)
        LogUtil.configureLogging(application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }
}
