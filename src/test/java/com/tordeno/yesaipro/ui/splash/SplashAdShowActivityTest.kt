package com.tordeno.yesaipro.ui.splash

import android.content.Intent
import com.google.android.gms.ads.MobileAds
import com.tordeno.yesaipro.ui.main.MainActivity
import com.zalvelin.ad.AdShowUtil
import com.zalvelin.ad.AdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class SplashAdShowActivityTest : AppTest() {

    private fun start(isCodeOpen: Boolean): SplashAdShowActivity = launch(
        SplashAdShowActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SplashAdShowActivity::class.java)
            .putExtra("adId", "open-a").putExtra("isCodeOpen", isCodeOpen)
    )

    @Test
    fun closedAdPreloadsTheNextAndOpensMainWhenCodeOpened() {
        // With isCodeOpen true, closing the ad is expected to lead to MainActivity.
        val screen = start(isCodeOpen = true)
        run(500)
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        assertTrue(AdShowUtil.getInstance().isAdLoaded(AdType.SplashAd))
    }

    @Test
    fun failedLoadOrShowFinishesAfterASecondAndATapAtOnce() {
        // The failure switch is set again before each later start that must also fail.
        MobileAds.failNextLoad = true
        val loadFailed = start(isCodeOpen = false)
        run(500)
        // Still open at 500 ms and finished by 1200 ms, so the failure delay falls between the
        // two.
        assertFalse(loadFailed.isFinishing)
        run(700)
        assertTrue(loadFailed.isFinishing)

        MobileAds.failNextLoad = true
        val tapped = start(isCodeOpen = false)
        // The tap comes right after launch, with no clock run, so the finish it causes is
        // immediate.
        tapped.binding.root.performClick()
        assertTrue(tapped.isFinishing)

        MobileAds.failNextShow = true
        val showFailed = start(isCodeOpen = false)
        run(500)
        assertFalse(showFailed.isFinishing)
        run(700)
        assertTrue(showFailed.isFinishing)
    }
}
