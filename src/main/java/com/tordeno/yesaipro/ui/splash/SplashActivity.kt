/*
 * Shows the splash screen for one second, then opens MainActivity without a transition and
 * finishes. Meanwhile it preloads a splash ad in load-only mode and fetches the open configuration
 * from YesAIServer. The ad id is cached in MMKV under SPLASH_AD_ID: when one is cached, the ad
 * loads at once and the response only refreshes the cache for the next launch. When none is
 * cached, the response decides and loads the ad on this launch. Each non-null response also sets
 * HomeTextStore.homeTexts and stores the show interval.
 */
package com.tordeno.yesaipro.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.binding.GuidelineBinding
import app.ui.HomeTextStore
import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.DataBindingBaseActivity
import com.tordeno.yesaipro.ui.main.MainActivity
import com.zalvelin.ad.AdShowMode
import com.zalvelin.ad.AdShowUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashActivity : DataBindingBaseActivity<GuidelineBinding>() {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read once from the launching intent; false when the extra is absent.
     */
    private val splashAdOpenLazy by lazy {
        intent.getBooleanExtra("isSplashAdOpen", false)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {

    }

    override fun initData() {
        window.navigationBarColor = getColor(R.color.windowBackground)
        // If onCreate already called finish, neither the ad load nor the one-second timer starts.
        if (!isFinishing) {
            loadSplashAd()
            scheduleDelayedFinish()
        }
    }

    /**
     * 短暂展示后进入主界面
     */
    private fun scheduleDelayedFinish() {
        // Delay is 1000 ms on the main looper; onDestroy removes it.
        mainHandler.postDelayed({ onSplashDelayElapsed() }, 1000)
    }

    /**
     * 短暂展示后进入主界面
     */
    private fun onSplashDelayElapsed() {
        openMainAndFinish()
    }

    private fun forwardLoadSplashAd(adId: String) {
        showSplashAd(adId)
    }


    /**
     * 是否是开屏广告拉起
     */
    private fun isSplashAdOpen(): Boolean {
        return splashAdOpenLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the main screen is already running and this launch did not come from a splash ad, the
        // splash closes instead of opening main again; finish is called before super.onCreate.
        if (!isSplashAdOpen() && MainActivity.active) {
            finish()
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * 加载开屏广告
     */
    private fun loadSplashAd() {
        var adId = MmkvUtil.getString("SPLASH_AD_ID")
        // An empty string means no ad should load immediately.
        if (adId.isNotEmpty()) {
            //已有广告id，直接加载广告，并请求接口
            //加载开屏广告
            showSplashAd(adId)

            //请求接口，判断下次是否展示广告
            CoroutineScope(Dispatchers.IO).requestNet({
                YesAIServer.INSTANCE.getOpen()
            }, {
                // A null response leaves the cached id and interval unchanged.
                it ?: return@requestNet
                HomeTextStore.homeTexts = it.home_text
                // Only the value 1 enables ads; any other value clears the cached id, so the next
                // launch skips the immediate load.
                if (it.ads_data.is_display_ads == 1) {
                    adId = it.ads_data.ads_id
                    MmkvUtil.putString("SPLASH_AD_ID", adId)
                } else {
                    MmkvUtil.putString("SPLASH_AD_ID", "")
                }
                MmkvUtil.putLong("SPLASH_SHOW_INTERVAL", it.show_time)
            })
        } else {
            //无广告id，直接请求接口，判断是否展示广告
            CoroutineScope(Dispatchers.IO).requestNet({
                YesAIServer.INSTANCE.getOpen()
            }, {
                it ?: return@requestNet
                HomeTextStore.homeTexts = it.home_text
                if (it.ads_data.is_display_ads == 1) {
                    adId = it.ads_data.ads_id
                    MmkvUtil.putString("SPLASH_AD_ID", adId)
                    //加载开屏广告
                    forwardLoadSplashAd(adId)
                } else {
                    MmkvUtil.putString("SPLASH_AD_ID", "")
                }
                MmkvUtil.putLong("SPLASH_SHOW_INTERVAL", it.show_time)
            }, {
            })
        }
    }

    private fun showSplashAd(adId: String) {
        val runnable: () -> Unit = {
            AdShowUtil.getInstance()
                .showSplashAd(applicationContext, adId, AdShowMode.ONLY_LOAD)
        }
        // The ad call always runs on the main thread: directly when already there, otherwise
        // posted through Dispatchers.Main.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.invoke()
        } else {
            // GlobalScope is not tied to this activity, so the posted load still runs after the
            // splash is destroyed.
            GlobalScope.launch(Dispatchers.Main) {
                runnable.invoke()
            }
        }
    }

    override fun onDestroy() {
        // A splash closed within its second does not open the main screen.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun openMainAndFinish() {
        MainActivity.start(this)
        // Zero for both animations turns off the switch transition.
        overridePendingTransition(0, 0)
        finish()
    }
}
