/*
 * Runs the launcher flow from SplashActivity into MainActivity against the stub server and checks
 * what the home screen shows. The outcome depends on three inputs: stored chats, the answer to the
 * open request, and the splash ad id cached in MmkvUtil. Each test sets up the server answers and
 * stored values first, then starts the flow and checks the result. startFromSplash is shared: it
 * checks the hand-over from splash to main, then launches MainActivity with the intent the splash
 * started.
 */
package com.tordeno.yesaipro.ui.splash

import androidx.lifecycle.Lifecycle
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.yesaipro.ui.chat.AIChatFragment
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.ui.tips.FirstTipsFragment
import com.zalvelin.ad.AdShowUtil
import com.zalvelin.ad.AdType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AppServer
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {

    /**
     * Each 1500 ms pass lets the stub server answer on real time while the main clock moves. The
     * !! on nextStarted makes a splash that opens nothing fail here. The class-name check catches
     * a splash that opens some other screen.
     */
    private fun startFromSplash(): MainActivity {
        val splash = launch(SplashActivity::class.java)
        run(1500)
        val next = nextStarted(splash)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        val main = launch(MainActivity::class.java, next)
        run(1500)
        return main
    }

    @Test
    fun emptyDatabaseShowsTheHomeTipsAndTheBalance() {
        server.open.home_text.add(AppServer.HomeText("", "Plan a weekend trip"))
        server.open.ads_data.ads_id = "open-ad"
        server.open.ads_data.is_display_ads = 1
        server.user(AppServer.GUEST).token_num = 1234
        val main = startFromSplash()
        // With is_display_ads at 1, the ads_id from the open answer is expected to be stored under
        // SPLASH_AD_ID.
        assertEquals("open-ad", MmkvUtil.getString("SPLASH_AD_ID"))
        assertTrue(main.supportFragmentManager.fragments.any { it is FirstTipsFragment })
        val texts = visibleTexts(main)
        assertTrue(texts.toString(), "Plan a weekend trip" in texts)
        // The balance of 1234 is expected to be shown with a grouping separator, as 1,234.
        assertTrue(texts.toString(), "1,234" in texts)
    }

    @Test
    fun storedChatShowsTheChatListAndFailedOpenStillReachesMain() {
        // The stored id is set first, so the check below shows that an open request failing with
        // HTTP 500 leaves it unchanged instead of clearing it.
        MmkvUtil.putString("SPLASH_AD_ID", "old-ad")
        runBlocking {
            // The chat row is inserted before launch and blocks until it is written. The main
            // screen then finds a stored chat, and the test expects AIChatFragment rather than the
            // tips page.
            AppInfoDatabase.getInstance().getAiChatDao()
                .insert(AiChatItemBean.createTextMessage(1L, false, "Hello there", 0, "1"))
        }
        server.failHttp("/extra/open", 500)
        val main = startFromSplash()
        assertEquals("old-ad", MmkvUtil.getString("SPLASH_AD_ID"))
        assertTrue(main.supportFragmentManager.fragments.any { it is AIChatFragment })
        assertTrue(visibleTexts(main).contains("Hello there"))
    }

    @Test
    fun aScreenResumedAfterAnotherProcessEmptiedTheSharedStackStillResumes() {
        // The empty list is written to the shared key after this launch. The test passes only if
        // the later pause and resume still bring the activity to RESUMED.
        val main = launch(MainActivity::class.java)
        MmkvUtil.putString("activity_hashcode", "[]") // as the main process's start writes it
        controllerOf(main).pause().resume()
        assertTrue(main.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }

    @Test
    fun coldStartPreloadsTheCachedSplashAdAndRefreshesItsIdWithNoIdNoAd() {
        MmkvUtil.putString("SPLASH_AD_ID", "open-a")
        launch(SplashActivity::class.java)
        // The server sets no ads_id here, so the refreshed id is expected to become empty;
        // runUntil waits for that.
        runUntil { MmkvUtil.getString("SPLASH_AD_ID").isEmpty() }
        assertEquals("", MmkvUtil.getString("SPLASH_AD_ID"))
        // Even so, the ad for the previously cached id open-a is expected to be preloaded at this
        // cold start.
        assertTrue(AdShowUtil.getInstance().isAdLoaded(AdType.SplashAd))
        // resetAds clears the ads cached in AdShowUtil. The second launch, whose stored id is now
        // empty, must therefore load none.
        resetAds()
        launch(SplashActivity::class.java)
        run(1500)
        assertFalse(AdShowUtil.getInstance().isAdLoaded(AdType.SplashAd))
    }
}
