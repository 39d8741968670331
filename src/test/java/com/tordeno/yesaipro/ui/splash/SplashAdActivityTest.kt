/*
 * Checks SplashAdActivity, which fetches the open config and either preloads or hands over a
 * splash ad. On a first start it loads the ad for the server's ads_id and finishes without
 * starting anything. On the next start, with that ad cached, it finishes at once and starts
 * SplashAdShowActivity, passing the id as the adId extra. A failed open request with no cached id
 * finishes with no ad loaded.
 */
package com.tordeno.yesaipro.ui.splash

import android.view.KeyEvent
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.zalvelin.ad.AdShowUtil
import com.zalvelin.ad.AdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class SplashAdActivityTest : AppTest() {

    @Test
    fun firstStartLoadsTheAdAndTheNextShowsItThroughTheShowScreen() {
        server.open.ads_data.ads_id = "open-b"
        server.open.ads_data.is_display_ads = 1
        // The server answers nothing while the test holds it, so back is pressed while the screen waits.
        val first = synchronized(server) {
            launch(SplashAdActivity::class.java).also {
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                assertFalse(it.isFinishing)
            }
        }
        runUntil { first.isFinishing }
        // The extra 100 ms lets any start that follows the finish be posted before nextStarted is
        // checked for null.
        run(100)
        assertTrue(first.isFinishing)
        assertNull(nextStarted(first))
        assertEquals("open-b", MmkvUtil.getString("SPLASH_AD_ID"))
        assertTrue(AdShowUtil.getInstance().isAdLoaded(AdType.SplashAd))

        val second = launch(SplashAdActivity::class.java)
        // launch has already run the full setup, so finishing here means the cached ad was handed
        // over during creation.
        assertTrue(second.isFinishing)
        val next = nextStarted(second)!!
        assertEquals(SplashAdShowActivity::class.java.name, next.component!!.className)
        assertEquals("open-b", next.getStringExtra("adId"))
        val show = launch(SplashAdShowActivity::class.java, next)
        run(500)
        assertTrue(show.isFinishing)
        assertNull(nextStarted(show))
    }

    @Test
    fun failedOpenRequestWithNoCachedIdFinishesWithoutAnAd() {
        server.failHttp("/extra/open", 500)
        val screen = launch(SplashAdActivity::class.java)
        runUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertFalse(AdShowUtil.getInstance().isAdLoaded(AdType.SplashAd))
    }
}
