package com.zalvelin.ad

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.common.util.VisibleForTesting
import com.tordeno.utilsmodule.utils.LogUtil
import com.zalvelin.ad.dialog.NativeAdDialog
import kotlinx.coroutines.v0_2

class AdShowUtil : AdShowProxy {
    /**
     * One listener is shared by all ad types. Each new call replaces it, so callbacks from an
     * earlier pending load go to the newest caller.
     */
    private var rewardedAd: b7.b_2? = null
    private var interstitialAd: v6.a_2? = null
    private var nativeAd: z6.a_2? = null
    private var appOpenAd: AppOpenAd? = null
    private var listener: AdListener? = null
    private var lastLoadTime: Long = 0

    companion object {
        /**
         * The single instance is created on first use, under a lock.
         */
        private val mInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdShowUtil() }
        fun getInstance(): AdShowUtil {
            return mInstance
        }
        fun initialize(application: Application) {
            l6.k_2.a(application) { initializationStatus ->
                logAdapterStatuses(initializationStatus)
            }
        }

        private fun logAdapterStatuses(initializationStatus: r6.a_2) {
            val statusMap = initializationStatus.a()
            for (adapterClass in statusMap.keys) {
                // Keys come from the same map, so each lookup finds an entry.
                val status = statusMap[adapterClass]
                val message = String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass,
                    status!!.a(),
                    status.b()
                )
                LogUtil.logInfo(message)
            }
        }
    }


    override fun showSplashAd(
        context: Context,
        adId: String,
        loadMode: AdShowMode,
        extra: String,
        listener: AdListener?
    ) {
        LogUtil.logInfo("showSplashAd adListener: $listener $loadMode")
        // An app-open ad is reused only within 55 minutes of its load (60 * 1000 * 55 = 3,300,000
        // ms). Older ones are dropped and reloaded. With lastLoadTime still 0, this is false, so
        // the first call always loads.
        val preTime = (System.currentTimeMillis() - lastLoadTime) < 60 * 1000 * 55
        if (!preTime) {
            appOpenAd = null
        }
        val ad = appOpenAd
        val adRequest = l6.e_2.a_2().c()
        // Unlike showAd, this replaces the listener even for ONLY_LOAD, so a preload takes the
        // callbacks from any earlier caller.
        this.listener = listener
        // For ONLY_SHOW with a non-AppCompatActivity context, nothing is shown and no listener
        // callback is made.
        if (loadMode == AdShowMode.ONLY_SHOW && ad != null && preTime) {
            if (context is AppCompatActivity) {
                ad.d(context);
            }
        } else {
            // A fresh cached ad makes ONLY_LOAD report success at once without a new request.
            if (loadMode == AdShowMode.ONLY_LOAD && ad != null && preTime) {
                LogUtil.logInfo("ONLY_LOAD appOpenAd not null")
                listener?.adLoadSuccess()
            } else {
                loadSplashAd(context, adId, adRequest, loadMode, extra)
            }
        }
    }


    override fun showAd(
        context: Context,
        type: AdType, adId: String, loadMode: AdShowMode, extra: String,
        listener: AdListener?
    ) {
        // ONLY_LOAD keeps the current listener, so a preload does not take the callbacks from an
        // ad already on screen. Its own load results go to that existing listener.
        if(loadMode != AdShowMode.ONLY_LOAD) {
            this.listener = listener
        }
        LogUtil.logInfo("adListener: ${listener}")
        // Any other type, including SplashAd, is ignored here with no callback.
        when (type) {
            AdType.RewardVideo -> showRewardVideo(context, adId, loadMode, extra)
            AdType.Interstitial -> showInterstitialAd(context, adId, loadMode, extra)
            AdType.NativeDialog -> showNativeDialog(context, adId, loadMode)
            else -> {
            }
        }
    }

    private fun showInterstitialAd(
        context: Context,
        adId: String,
        mode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("showRewardVideo adListener: ${listener}")

        val ad = interstitialAd
        val adRequest = l6.e_2.a_2().c()
        // ONLY_SHOW with nothing cached falls through to a load. Since the mode is not
        // LOAD_AND_SHOW, the loaded ad is only cached, not shown.
        if (mode == AdShowMode.ONLY_SHOW && ad != null) {
            if (context is AppCompatActivity) {
                ad.e(context);
            } else {
                listener?.adShowFail()
            }
        } else {
            loadInterstitialAd(context, adId, adRequest, mode, extra)
        }
    }

    private fun showNativeDialog(
        context: Context,
        adId: String,
        mode: AdShowMode
    ) {
        val ad = nativeAd
        LogUtil.logInfo(
            "showRewardVideo adListener: ${mode.toString()} ${ad.toString()} ${listener.toString()} ${
                context is AppCompatActivity
            }"
        )
        if (mode == AdShowMode.ONLY_SHOW && ad != null) {
            if (context is AppCompatActivity) {
                val nativeAdDialog = NativeAdDialog(context, ad)
                nativeAdDialog.setOnDismissListener{
                    listener?.adClose()
                }
                nativeAdDialog.show()
            } else {
                listener?.adShowFail()
            }
        } else {
            val options = NativeAdOptions.a_2().c(0).a();
            val adLoader = l6.d_2.a_2(context, adId).c { ad1 ->
                listener?.adLoadSuccess()
                if (mode == AdShowMode.LOAD_AND_SHOW) {
                    if (context is AppCompatActivity) {
                        // Showing is skipped if the activity is closing, but adLoadSuccess has
                        // already been sent.
                        if (!context.isFinishing) {
                            context.lifecycleScope.i {
                                kotlinx.coroutines.h_2.b(context.lifecycleScope, v0_2.c()) {
                                    val nativeAdDialog = NativeAdDialog(context, ad1)
                                    nativeAdDialog.setOnDismissListener{
                                        listener?.adClose()
                                    }
                                    nativeAdDialog.show()
                                }
                            }
                        }// make sure the activity is still available
                    }
                }
            }.g(options).a()

            val adRequest = l6.e_2.a_2().c()
            adLoader.a(adRequest)

        }
    }

    private fun loadInterstitialAd(
        context: Context,
        adId: String,
        adRequest: l6.e_2,
        loadMode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("loadRewardAd")

        v6.a_2.b(context, adId, adRequest, object : v6.b_2() {
            override fun a(adError: l6.i_2) {
                LogUtil.logInfo("onAdFailedToLoad ${adError?.c()} adListener:${listener}")
                listener?.adLoadFail()
            }

            // The ad is stored before adLoadSuccess, so isAdLoaded already returns true inside
            // that callback.
            override fun b(ad: v6.a_2) {
                LogUtil.logInfo("onAdLoaded Ad was loaded.:${listener}")
                interstitialAd = ad
                listener?.adLoadSuccess()

                // For LOAD_AND_SHOW the listener gets adLoadSuccess first, then the show
                // callbacks.
                if (loadMode == AdShowMode.LOAD_AND_SHOW) {
                    if (context is AppCompatActivity) {
                        if (!context.isFinishing) {
                            context.lifecycleScope.i {
                                ad.e(context)
                            }
                        }
                    }
                }

                ad.c(object : l6.h_2() {
                    override fun a() {
                        // Called when a click is recorded for an ad.
                        LogUtil.logInfo("Ad was clicked.")
                    }

                    override fun b() {
                        // Set the ad reference to null so you don't show the ad a second time
                        val listener1 = listener
                        listener = null
                        listener1?.adClose()
                        // This is cleared only after adClose returns, so an ONLY_SHOW requested
                        // from adClose still finds the dismissed ad.
                        interstitialAd = null

                        LogUtil.logInfo("Ad dismissed fullscreen content.: ${listener}")
                    }

                    // A failed show drops the listener but keeps the ad cached, so isAdLoaded
                    // stays true.
                    override fun c(adError1: l6.a_2) {
                        listener?.adShowFail()
                        // Called when ad fails to show.
                        listener = null
                        LogUtil.logInfo("Ad failed to show fullscreen content.")

                    }

                    override fun d() {
                        // Called when an impression is recorded for an ad.
                        LogUtil.logInfo("Ad recorded an impression.")
                    }

                    override fun e() {
                        // Called when ad is shown.
                        listener?.adShowSuccess()
                        LogUtil.logInfo("Ad showed fullscreen content.: ${listener}")
                    }
                })

            }
        })
    }


    fun loadRewardAd(
        context: Context,
        adId: String,
        adRequest: l6.e_2,
        loadMode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("loadRewardAd")
        b7.b_2.b(context, adId, adRequest, object : b7.c_2() {
            override fun a(adError: l6.i_2) {
                LogUtil.logInfo("onAdFailedToLoad ${adError?.c()} adListener:${listener}")
                listener?.adLoadFail()
            }

            override fun b(ad: b7.b_2) {
                LogUtil.logInfo("onAdLoaded Ad was loaded.:${listener}")
                // extra is attached to the ad through b7.d_2 before the ad is cached or shown.
                ad.d(b7.d_2.a_2().b(extra).a())
                rewardedAd = ad
                listener?.adLoadSuccess()

                if (loadMode == AdShowMode.LOAD_AND_SHOW) {
                    if (context is AppCompatActivity) {
                        if (!context.isFinishing) {
                            context.lifecycleScope.i {
                                // The reward goes to whatever listener is current when it is
                                // earned, not the one set at load time.
                                ad.e(context) {
                                    LogUtil.logInfo("User earned the reward.:${listener}")
                                    listener?.adReward()
                                }
                            }
                        }
                    }
                }
                ad.c(object : l6.h_2() {
                    override fun a() {
                        // Called when a click is recorded for an ad.
                        LogUtil.logInfo("Ad was clicked.")
                    }

                    override fun b() {
                        // Set the ad reference to null so you don't show the ad a second time
                        val listener1 = listener
                        listener = null
                        listener1?.adClose()
                        rewardedAd = null

                        LogUtil.logInfo("Ad dismissed fullscreen content.: ${listener}")
                    }

                    override fun c(adError1: l6.a_2) {
                        listener?.adShowFail()
                        // Called when ad fails to show.
                        listener = null
                        LogUtil.logInfo("Ad failed to show fullscreen content.")

                    }

                    override fun d() {
                        // Called when an impression is recorded for an ad.
                        LogUtil.logInfo("Ad recorded an impression.")
                    }

                    override fun e() {
                        // Called when ad is shown.
                        listener?.adShowSuccess()
                        LogUtil.logInfo("Ad showed fullscreen content.: ${listener}")
                    }
                })
            }
        })
    }

    fun loadSplashAd(
        context: Context,
        adId: String,
        adRequest: l6.e_2,
        loadMode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("loadRewardAd")
        AppOpenAd.b(context, adId, adRequest, 1, object : AppOpenAd.a_2() {
            override fun a(adError: l6.i_2) {
                LogUtil.logInfo("onAdFailedToLoad ${adError?.c()} adListener:${listener}")
                listener?.adLoadFail()
            }

            override fun b(ad: AppOpenAd) {
                super.b(ad)
                // The 55-minute reuse window in showSplashAd counts from this moment.
                lastLoadTime = System.currentTimeMillis()
                LogUtil.logInfo("onAdLoaded Ad was loaded.:${listener}")
                appOpenAd = ad
                listener?.adLoadSuccess()

                if (loadMode == AdShowMode.LOAD_AND_SHOW) {
                    if (context is AppCompatActivity) {
                        if (!context.isFinishing) {
                            context.lifecycleScope.i {
                                ad.d(context)
                            }
                        }
                    }
                }

                ad.c(object : l6.h_2() {
                    override fun a() {
                        // Called when a click is recorded for an ad.
                        LogUtil.logInfo("Ad was clicked.")
                    }

                    override fun b() {
                        // Set the ad reference to null so you don't show the ad a second time
                        val listener1 = listener
                        listener = null
                        // Unlike the other ad types, the cached ad is cleared before adClose, so a
                        // splash request made from adClose loads a new ad.
                        appOpenAd = null
                        listener1?.adClose()

                        LogUtil.logInfo("Ad dismissed fullscreen content.: ${listener}")
                    }

                    override fun c(adError1: l6.a_2) {
                        listener?.adShowFail()
                        // Called when ad fails to show.
                        listener = null
                        LogUtil.logInfo("Ad failed to show fullscreen content.")

                    }

                    override fun d() {
                        // Called when an impression is recorded for an ad.
                        LogUtil.logInfo("Ad recorded an impression.")
                    }

                    override fun e() {
                        // Called when ad is shown.
                        listener?.adShowSuccess()
                        LogUtil.logInfo("Ad showed fullscreen content.: ${listener}")
                    }
                })
            }
        })
    }

    /**
     * SplashAd does not check the 55-minute age, so a stale app-open ad counts as loaded until
     * showSplashAd drops it.
     */
    override fun isAdLoaded(adType: AdType): Boolean {
        when (adType) {
            AdType.Interstitial -> { return interstitialAd != null}
            AdType.NativeDialog -> { return nativeAd != null}
            AdType.RewardVideo -> { return rewardedAd != null}
            AdType.SplashAd -> { return appOpenAd != null}
            else -> {
                return false
            }
        }
    }

    @VisibleForTesting
    private fun showRewardVideo(
        context: Context,
        adId: String,
        mode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("showRewardVideo adListener: ${listener}")

        val ad = rewardedAd
        val adRequest = l6.e_2.a_2().c()
        if (mode == AdShowMode.ONLY_SHOW && ad != null) {
            if (context is AppCompatActivity) {
                ad.e(context) {
                    LogUtil.logInfo("User earned the reward.")
                    listener?.adReward()
                }
            } else {
                listener?.adShowFail()
            }
        } else {
            loadRewardAd(context, adId, adRequest, mode, extra)
        }


    }
}
