/*
 * Shows the splash ad named in its intent and ends itself when the ad closes, fails, or the screen
 * is tapped. It uses show-only mode if an ad is already loaded and load-and-show mode otherwise. A
 * finished flag makes the exit path run once, however many callbacks or taps arrive. If the screen
 * was started with isCodeOpen true, that exit also opens the main screen. After the ad closes, it
 * preloads the next one.
 */
package com.tordeno.yesaipro.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.DataBindingBaseActivity
import com.tordeno.yesaipro.ui.main.MainActivity
import com.zalvelin.ad.AdListener
import com.zalvelin.ad.AdShowMode
import com.zalvelin.ad.AdShowUtil
import com.zalvelin.ad.AdType
import app.binding.SplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashAdShowActivity : DataBindingBaseActivity<SplashBinding>() {

    companion object Launcher {
        /**
         * isCodeOpen controls whether ending this screen also starts the main screen.
         */
        fun start(context: Context, adId: String,isCodeOpen: Boolean) {
            val intent = Intent(context, SplashAdShowActivity::class.java).apply {
                putExtra("adId", adId)
                putExtra("isCodeOpen", isCodeOpen)
            }
            context.startActivity(intent)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A missing extra becomes an empty string.
     */
    private val adId by lazy { intent.getStringExtra("adId").orEmpty() }
    private val isCodeOpen by lazy { intent.getBooleanExtra("isCodeOpen", false) }
    /**
     * Set on the first finishActivity call; later calls do nothing.
     */
    private var finished = false

    override fun getLayoutRes(): Int = R.layout.activity_splash_ad

    override fun initView() {
        // Tapping anywhere ends the screen early through the same guarded path.
        binding.root.setOnClickListener { finishActivity() }
    }

    override fun initData() {
        val adUtil = AdShowUtil.getInstance()
        adUtil.showSplashAd(this,adId, if(AdShowUtil.getInstance().isAdLoaded( AdType.SplashAd)){
            AdShowMode.ONLY_SHOW
        }else{
            AdShowMode.LOAD_AND_SHOW
        }, listener = object :AdListener{
            // Preloading starts before finishing, so the next splash can use show-only mode.
            override fun adClose() {
                super.adClose()
                preloadAd()
                finishActivity()
            }
            override fun adLoadFail() {
                super.adLoadFail()
                // Waits one second on the main looper before finishing.
                scheduleFinish()
            }

            override fun adShowFail() {
                super.adShowFail()
                scheduleFinish()
            }
        })

    }

    private fun scheduleFinish() {
        handler.postDelayed({ finishActivity() }, 1000)
    }

    fun finishActivity() {
        LogUtil.logObject(finished)
        // For example, if adShowFail fires and the user taps within a second, the tap finishes the
        // screen and the delayed post returns here.
        if (finished) return
        LogUtil.logObject(finished)
        finished = true
        openMainIfNeeded()
        finish()
    }

    private fun preloadAd() {
        // The work starts on IO but switches straight to Main for the ad call, using the
        // application context since this activity is ending.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main){
                AdShowUtil.getInstance().showSplashAd(this@SplashAdShowActivity.applicationContext,adId,AdShowMode.ONLY_LOAD)
            }
        }
    }

    private fun openMainIfNeeded(){
        if(isCodeOpen){
            openMainActivity()
        }
    }

    /**
     * Back presses are ignored, so only the ad callbacks or a tap end the screen.
     */
    override fun onBackPressed() {

    }

    private fun openMainActivity(){
        MainActivity.start(this)
        // Zero animations make the switch to the main screen instant.
        overridePendingTransition(0, 0)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.putExtra("banSplashAd", true)
    }
}
