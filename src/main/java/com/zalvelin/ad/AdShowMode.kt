package com.zalvelin.ad

/**
 * ONLY_LOAD is the default mode of AdShowProxy.showSplashAd.
 */
enum class AdShowMode {
    ONLY_LOAD, // 只加载
    ONLY_SHOW, // 只显示
    LOAD_AND_SHOW; // 加载并显示
}
