/*
 * The kinds of ad that AdShowProxy can show or check as loaded.
 */
package com.zalvelin.ad

enum class AdType {
    /**
     * 插屏广告
     */
    Interstitial,
    /**
     * 原生广告
     */
    NativeDialog,
    /**
     * 激励视频
     */
    RewardVideo,
    /**
     * Splash广告
     */
    SplashAd,
}
