/*
 * Tests AdProxyShowActivity, which runs the callback stored in showCallbacks under its launchTime
 * extra and passes itself in, so the callback can show an ad there. In both tests the callback
 * shows a native dialog ad through AdShowUtil, with a listener that records its events. The first
 * test loads and shows in one step. The second shows an ad that was preloaded against the
 * application with no listener.
 */
package com.zalvelin.ad

import android.content.Intent
import android.view.View
import com.zalvelin.ad.dialog.NativeAdDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class AdProxyShowActivityTest : AppTest() {

    /** A listener that notes the load and close events it gets. */
    private fun recordingInto(events: MutableList<String>) = object : AdListener {
        override fun adLoadSuccess() { events += "loaded" }
        override fun adClose() { events += "closed" }
    }

    @Test
    fun proxyShowsANativeAdDialogAndReportsItsEventsToTheAskingListener() {
        val events = mutableListOf<String>()
        val listener = recordingInto(events)
        // The key 7 matches the launchTime extra below, which is how the proxy finds this
        // callback.
        AdProxyShowActivity.showCallbacks[7L] = { activity ->
            AdShowUtil.getInstance().showAd(activity, AdType.NativeDialog, "native-1", AdShowMode.LOAD_AND_SHOW, "", listener)
        }
        launch(
            AdProxyShowActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AdProxyShowActivity::class.java).putExtra("launchTime", 7L)
        )
        run(500)
        val dialog = ShadowDialog.getLatestDialog() as NativeAdDialog
        assertTrue(dialog.isShowing)
        // Tapping the dialog's cancel view closes it and sends adClose to the listener.
        dialog.findViewById<View>(R.id.cancel)!!.performClick()
        run(100)
        assertFalse(dialog.isShowing)
        // LOAD_AND_SHOW reports the load to the listener before the close.
        assertEquals(listOf("loaded", "closed"), events)
    }

    @Test
    fun aPreloadedNativeAdIsKeptAndTheProxyShowsItWithoutAnotherLoad() {
        val app = RuntimeEnvironment.getApplication()
        // ONLY_LOAD with a null listener caches the ad in AdShowUtil, which isAdLoaded then
        // confirms.
        AdShowUtil.getInstance().showAd(app, AdType.NativeDialog, "native-1", AdShowMode.ONLY_LOAD, "", null)
        run(100)
        assertTrue(AdShowUtil.getInstance().isAdLoaded(AdType.NativeDialog))
        val events = mutableListOf<String>()
        val listener = recordingInto(events)
        AdProxyShowActivity.showCallbacks[8L] = { activity ->
            AdShowUtil.getInstance().showAd(activity, AdType.NativeDialog, "native-1", AdShowMode.ONLY_SHOW, "", listener)
        }
        launch(AdProxyShowActivity::class.java, Intent(app, AdProxyShowActivity::class.java).putExtra("launchTime", 8L))
        run(100)
        val dialog = ShadowDialog.getLatestDialog() as NativeAdDialog
        dialog.findViewById<View>(R.id.cancel)!!.performClick()
        run(100)
        // Only closed is recorded: ONLY_SHOW uses the cached ad, so the listener gets no load
        // event.
        assertEquals(listOf("closed"), events)
    }
}
