/*
 * Keeps one cached ad per format (rewarded, interstitial, native, app-open) in a shared instance
 * and turns each request into either showing the cached ad or loading a new one according to
 * AdShowMode. Requests enter through showSplashAd or showAd, and the load methods hand the Mobile
 * Ads results to asynchronous callbacks. Those callbacks store the ad, report adLoadSuccess, and
 * for LOAD_AND_SHOW show it once the activity is resumed. All formats share a single listener
 * field, so each newer request replaces the listener that earlier pending callbacks will report
 * to. Full-screen dismiss callbacks clear the cached ad and the listener, so the next request
 * loads a new ad.
 */
package com.zalvelin.ad

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.gms.common.util.VisibleForTesting
import com.tordeno.utilsmodule.utils.LogUtil
import com.zalvelin.ad.dialog.NativeAdDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdShowUtil : AdShowProxy {
    private var rewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var nativeAd: NativeAd? = null
    private var appOpenAd: AppOpenAd? = null
    /**
     * The one callback target for every format; callbacks read it when they fire, not when their
     * request was made.
     */
    private var listener: AdListener? = null
    /**
     * Set only when an app-open ad loads. While it is 0 the freshness check in showSplashAd always
     * fails, because the elapsed time is the whole current epoch time.
     */
    private var lastLoadTime: Long = 0

    companion object {
        /**
         * Built on the first getInstance call under a lock; later calls return the same object.
         */
        private val mInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdShowUtil() }
        fun getInstance(): AdShowUtil {
            return mInstance
        }
        fun initialize(application: Application) {
            // The completion callback only logs adapter states; nothing else in this class waits
            // for it.
            MobileAds.initialize(application) { initializationStatus ->
                logAdapterStatuses(initializationStatus)
            }
        }

        /**
         * Logs one line per mediation adapter. The status!! throws if the map holds a null value
         * for a key.
         */
        private fun logAdapterStatuses(initializationStatus: InitializationStatus) {
            val statusMap = initializationStatus.adapterStatusMap
            for (adapterClass in statusMap.keys) {
                val status = statusMap[adapterClass]
                val message = String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass,
                    status!!.description,
                    status.latency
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
        // 60 * 1000 * 55 is 3,300,000 ms, or 55 minutes. For example, an ad loaded 54 minutes ago
        // counts as fresh, while one loaded 56 minutes ago does not and its reference is dropped.
        val isFresh = (System.currentTimeMillis() - lastLoadTime) < 60 * 1000 * 55
        if (!isFresh) {
            // Once the reference is cleared, every mode below falls through to loadSplashAd.
            appOpenAd = null
        }
        val ad = appOpenAd
        val adRequest = AdRequest.Builder().build()
        // Unlike showAd, this replaces the listener for ONLY_LOAD as well.
        this.listener = listener
        // For ONLY_SHOW with a non-AppCompatActivity context, nothing is shown and the listener
        // is told the show failed.
        if (loadMode == AdShowMode.ONLY_SHOW && ad != null && isFresh) {
            if (context is AppCompatActivity) {
                ad.show(context)
            } else {
                listener?.adShowFail()
            }
        } else {
            // A fresh cached ad answers ONLY_LOAD at once without a network request. ONLY_SHOW
            // with no fresh ad also lands in loadSplashAd, which loads the ad but does not show
            // it, because the mode is not LOAD_AND_SHOW.
            if (loadMode == AdShowMode.ONLY_LOAD && ad != null && isFresh) {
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
        // An ONLY_LOAD request leaves the stored listener in place, so its own listener argument
        // gets no callbacks. Its load results go to whichever listener was last stored.
        if(loadMode != AdShowMode.ONLY_LOAD) {
            this.listener = listener
        }
        LogUtil.logInfo("adListener: ${listener}")
        // SplashAd and any other type do nothing here; app-open ads go through showSplashAd.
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
        val adRequest = AdRequest.Builder().build()
        // Interstitials have no age check. ONLY_SHOW with an empty cache loads instead, and the
        // caller then gets adLoadSuccess but no ad on screen.
        if (mode == AdShowMode.ONLY_SHOW && ad != null) {
            if (context is AppCompatActivity) {
                ad.show(context)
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
            "showRewardVideo adListener: ${mode} ${ad} ${listener} ${
                context is AppCompatActivity
            }"
        )
        // The native ad is not cleared when the dialog closes, so a later ONLY_SHOW builds a new
        // dialog around the same ad.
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
            val options = NativeAdOptions.Builder().setAdChoicesPlacement(0).build()
            val adLoader = AdLoader.Builder(context, adId).forNativeAd { loadedAd ->
                // Kept for a later ONLY_SHOW, and stored before adLoadSuccess like the other types.
                nativeAd = loadedAd
                listener?.adLoadSuccess()
                if (mode == AdShowMode.LOAD_AND_SHOW) {
                    if (context is AppCompatActivity) {
                        if (!context.isFinishing) {
                            // launchWhenResumed suspends until the activity reaches RESUMED. If
                            // the activity is destroyed first, lifecycleScope is cancelled and no
                            // dialog appears.
                            context.lifecycleScope.launchWhenResumed {
                                context.lifecycleScope.launch(Dispatchers.Main) {
                                    val nativeAdDialog = NativeAdDialog(context, loadedAd)
                                    nativeAdDialog.setOnDismissListener{
                                        listener?.adClose()
                                    }
                                    nativeAdDialog.show()
                                }
                            }
                        }// make sure the activity is still available
                    }
                }
            }.withNativeAdOptions(options).withAdListener(object : com.google.android.gms.ads.AdListener() {
                // The listener is read when the failure arrives, so a request made in the meantime
                // receives this failure.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    listener?.adLoadFail()
                }
            }).build()

            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)

        }
    }

    private fun loadInterstitialAd(
        context: Context,
        adId: String,
        adRequest: AdRequest,
        loadMode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("loadRewardAd")

        // The call returns at once, and the callback below runs later with whatever listener is
        // stored at that moment.
        InterstitialAd.load(context, adId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                LogUtil.logInfo("onAdFailedToLoad ${adError.message} adListener:${listener}")
                listener?.adLoadFail()
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                LogUtil.logInfo("onAdLoaded Ad was loaded.:${listener}")
                interstitialAd = ad
                listener?.adLoadSuccess()

                // If the context is not an AppCompatActivity or the activity is finishing, the
                // load is still reported as successful and the ad stays cached for a later
                // ONLY_SHOW.
                if (loadMode == AdShowMode.LOAD_AND_SHOW) {
                    if (context is AppCompatActivity) {
                        if (!context.isFinishing) {
                            context.lifecycleScope.launchWhenResumed {
                                ad.show(context)
                            }
                        }
                    }
                }

                // Each newly loaded ad gets its own callback object. This callback is the only
                // place where the cached interstitial is cleared.
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        // Called when a click is recorded for an ad.
                        LogUtil.logInfo("Ad was clicked.")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time
                        val closedListener = listener
                        listener = null
                        // Cleared before adClose, so an ONLY_SHOW requested from adClose loads a
                        // new ad instead of the dismissed one.
                        interstitialAd = null
                        closedListener?.adClose()

                        LogUtil.logInfo("Ad dismissed fullscreen content.: ${listener}")
                    }

                    // Only the listener is cleared here. The failed ad stays cached, so isAdLoaded
                    // still returns true and the next ONLY_SHOW tries the same ad again.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        listener?.adShowFail()
                        // Called when ad fails to show.
                        listener = null
                        LogUtil.logInfo("Ad failed to show fullscreen content.")

                    }

                    override fun onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        LogUtil.logInfo("Ad recorded an impression.")
                    }

                    // This fires when the ad covers the screen, before any dismiss, so
                    // adShowSuccess always comes before adClose for a single show.
                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        listener?.adShowSuccess()
                        LogUtil.logInfo("Ad showed fullscreen content.: ${listener}")
                    }
                })

            }
        })
    }


    /**
     * Mirrors loadInterstitialAd, with a reward callback passed to show.
     */
    fun loadRewardAd(
        context: Context,
        adId: String,
        adRequest: AdRequest,
        loadMode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("loadRewardAd")
        RewardedAd.load(context, adId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                LogUtil.logInfo("onAdFailedToLoad ${adError.message} adListener:${listener}")
                listener?.adLoadFail()
            }

            override fun onAdLoaded(ad: RewardedAd) {
                LogUtil.logInfo("onAdLoaded Ad was loaded.:${listener}")
                // extra is attached to the ad through ServerSideVerificationOptions before the ad is cached or shown.
                ad.setServerSideVerificationOptions(ServerSideVerificationOptions.Builder().setCustomData(extra).build())
                rewardedAd = ad
                listener?.adLoadSuccess()

                if (loadMode == AdShowMode.LOAD_AND_SHOW) {
                    if (context is AppCompatActivity) {
                        if (!context.isFinishing) {
                            context.lifecycleScope.launchWhenResumed {
                                // The reward lambda is separate from the full-screen callback, so
                                // adReward and adClose arrive as independent events.
                                ad.show(context) {
                                    LogUtil.logInfo("User earned the reward.:${listener}")
                                    listener?.adReward()
                                }
                            }
                        }
                    }
                }
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        // Called when a click is recorded for an ad.
                        LogUtil.logInfo("Ad was clicked.")
                    }

                    // Same order as the interstitial path: the listener is captured, then cleared
                    // together with the cached ad, and only then told adClose.
                    override fun onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time
                        val closedListener = listener
                        listener = null
                        rewardedAd = null
                        closedListener?.adClose()

                        LogUtil.logInfo("Ad dismissed fullscreen content.: ${listener}")
                    }

                    // The rewarded ad stays cached after a failed show, just as on the
                    // interstitial path.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        listener?.adShowFail()
                        // Called when ad fails to show.
                        listener = null
                        LogUtil.logInfo("Ad failed to show fullscreen content.")

                    }

                    override fun onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        LogUtil.logInfo("Ad recorded an impression.")
                    }

                    override fun onAdShowedFullScreenContent() {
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
        adRequest: AdRequest,
        loadMode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("loadRewardAd")
        // Unlike the other loaders, this one stamps lastLoadTime, which feeds the 55-minute check
        // in showSplashAd.
        AppOpenAd.load(context, adId, adRequest, 1, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                LogUtil.logInfo("onAdFailedToLoad ${adError.message} adListener:${listener}")
                listener?.adLoadFail()
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                // The stamp is set before adLoadSuccess, so a splash request made from that
                // callback already sees the ad as fresh.
                lastLoadTime = System.currentTimeMillis()
                LogUtil.logInfo("onAdLoaded Ad was loaded.:${listener}")
                appOpenAd = ad
                listener?.adLoadSuccess()

                if (loadMode == AdShowMode.LOAD_AND_SHOW) {
                    if (context is AppCompatActivity) {
                        if (!context.isFinishing) {
                            context.lifecycleScope.launchWhenResumed {
                                ad.show(context)
                            }
                        }
                    }
                }

                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        // Called when a click is recorded for an ad.
                        LogUtil.logInfo("Ad was clicked.")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time
                        val closedListener = listener
                        listener = null
                        // As for the other ad types, the cached ad is cleared before adClose, so a
                        // splash request made from adClose loads a new ad.
                        appOpenAd = null
                        closedListener?.adClose()

                        LogUtil.logInfo("Ad dismissed fullscreen content.: ${listener}")
                    }

                    // The cached app-open ad and lastLoadTime are kept, so a retry within 55
                    // minutes reuses this ad.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        listener?.adShowFail()
                        // Called when ad fails to show.
                        listener = null
                        LogUtil.logInfo("Ad failed to show fullscreen content.")

                    }

                    override fun onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        LogUtil.logInfo("Ad recorded an impression.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        listener?.adShowSuccess()
                        LogUtil.logInfo("Ad showed fullscreen content.: ${listener}")
                    }
                })
            }
        })
    }

    /**
     * This only checks whether a reference is cached. A SplashAd older than 55 minutes still
     * returns true here, even though showSplashAd would discard it.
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

    /**
     * extra only reaches the ad on the load path. A cached ad shown by ONLY_SHOW keeps the custom
     * data from its own load and ignores the extra passed now.
     */
    @VisibleForTesting
    private fun showRewardVideo(
        context: Context,
        adId: String,
        mode: AdShowMode,
        extra: String
    ) {
        LogUtil.logInfo("showRewardVideo adListener: ${listener}")

        val ad = rewardedAd
        val adRequest = AdRequest.Builder().build()
        if (mode == AdShowMode.ONLY_SHOW && ad != null) {
            if (context is AppCompatActivity) {
                ad.show(context) {
                    LogUtil.logInfo("User earned the reward.")
                    listener?.adReward()
                }
            } else {
                listener?.adShowFail()
            }
        } else {
            // Loading sends the current extra to loadRewardAd, where it is attached before the ad
            // is cached.
            loadRewardAd(context, adId, adRequest, mode, extra)
        }


    }
}
