/*
 * The operations an ad backend offers: showing a splash ad, showing an ad of a given type and id
 * under a show mode, and asking whether an ad of a type is loaded.
 */
package com.zalvelin.ad

import android.content.Context

interface AdShowProxy {

    /**
     * 显示 Splash 广告
     */
    fun showSplashAd(
        context: Context,
        tag: String = "",
        mode: AdShowMode = AdShowMode.ONLY_LOAD,
        extra: String = "",
        listener: AdListener? = null
    )

    /**
     * Unlike showSplashAd, every argument must be passed, and the listener may be null.
     */
    fun showAd(
        context: Context,
        type: AdType, adId: String, loadMode: AdShowMode, extra: String,
        listener: AdListener?
    )

    fun isAdLoaded(adType: AdType): Boolean

}
