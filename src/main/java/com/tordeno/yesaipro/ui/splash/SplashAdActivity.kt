/*
 * Decides at launch whether to show a splash ad. If an earlier config left an ad id cached, it
 * shows that ad at once and refreshes the cached config in the background for the next launch. If
 * no id is cached, it waits for the config, stores the same values, and then either shows the ad
 * or closes. showAd hands off to the display screen when an ad is already loaded; otherwise it
 * closes and starts a load-only request for later.
 */
package com.tordeno.yesaipro.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.DataBindingBaseActivity
import com.zalvelin.ad.AdShowMode
import com.zalvelin.ad.AdShowUtil
import com.zalvelin.ad.AdType
import app.binding.SplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.HomeTextStore

class SplashAdActivity : DataBindingBaseActivity<SplashBinding>() {

    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutRes() = R.layout.activity_splash_ad
    override fun initView() {}

    override fun initData() {

        // 防止目标页已经 finish 还在跑逻辑
        if (isFinishing) return

        // ============ 优先走预缓存 ============
        val cachedId = MmkvUtil.getString("SPLASH_AD_ID")
        // An empty string is stored whenever ads are disabled, so that case falls through to the
        // network request below.
        if (cachedId.isNotEmpty()) {

            showAd(cachedId)

            // 后台刷新下一次配置
            GlobalScope.requestNet(
                {
                    YesAIServer.INSTANCE.getOpen()
                },
                {
                    // A null reply leaves the previously cached id and interval unchanged.
                    it ?: return@requestNet
                    HomeTextStore.homeTexts = it.home_text
                    // Only the value 1 enables ads; any other value clears the id, so the next
                    // launch takes the uncached path.
                    if (it.ads_data.is_display_ads == 1) {
                        MmkvUtil.putString("SPLASH_AD_ID",it.ads_data.ads_id)
                    }else{
                        MmkvUtil.putString("SPLASH_AD_ID","")
                    }

                    MmkvUtil.putLong("SPLASH_SHOW_INTERVAL",it.show_time)
                }
            )

            // Returning here stops the config from being requested a second time below.
            return
        }

        // ============ 无缓存时请求配置 ============
        lifecycleScope.requestNet(
            {
                YesAIServer.INSTANCE.getOpen()
            },
            {

                it ?: return@requestNet
                HomeTextStore.homeTexts = it.home_text

                // With is_display_ads 1 and id "x", "x" is cached and shown; with 0, "" is cached
                // and the screen closes.
                if (it.ads_data.is_display_ads == 1) {
                    val adId = it.ads_data.ads_id

                    MmkvUtil.putString("SPLASH_AD_ID", adId)

                    showAd(adId)
                } else {
                    MmkvUtil.putString("SPLASH_AD_ID", "")
                    closeActivity()
                }

                MmkvUtil.putLong("SPLASH_SHOW_INTERVAL",it.show_time)

            },
            {
                // On request failure the screen closes and the cache stays as it was.
                closeActivity()
            }
        )
    }
    fun closeActivity() {
        finish()
    }
    /**
     * Either forwards to the display screen or closes while an ad loads for a later launch.
     */
    fun showAd(adId: String) {


        val adUtil = AdShowUtil.getInstance()

        if (adUtil.isAdLoaded(AdType.SplashAd)) {
            // Passing false means the display screen does not open the main screen when it ends.
            SplashAdShowActivity.start(this, adId, false)
            overridePendingTransition(0, 0)
            finish()
            return
        }

        // The load runs on the main thread with the application context because this activity is
        // already finishing.
        closeActivity()
        GlobalScope.launch(Dispatchers.Main) {
            adUtil.showSplashAd(
                this@SplashAdActivity.applicationContext,
                adId,
                AdShowMode.ONLY_LOAD
            )
        }
    }

    /**
     * The empty body stops back presses from leaving the splash.
     */
    override fun onBackPressed() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set only after super.onCreate has returned.
        intent.putExtra("banSplashAd", true)
    }

}
