/*
 * Checks what YesAI's start does. The application Robolectric creates for the test has already
 * started, so the first checks read the default night mode and the first-open time it wrote. Saved
 * values are then put into MmkvUtil and initApp runs again.
 */
package com.tordeno.yesaipro

import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import com.tordeno.utilsmodule.utils.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YesAITest {
    @Test
    fun startAppliesTheSavedNightModeAndKeepsTheFirstOpenTime() {
        val app = RuntimeEnvironment.getApplication() as YesAI
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        val firstOpen = MmkvUtil.getString("first_open_time")
        // The stored value is in seconds, so it is compared with milliseconds divided by 1000.
        assertTrue(firstOpen.toLong() <= System.currentTimeMillis() / 1000)

        MmkvUtil.putInt("night_mode", AppCompatDelegate.MODE_NIGHT_YES)
        // A value that is already present must survive the next initApp unchanged.
        MmkvUtil.putString("first_open_time", "1000")
        app.initApp()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("1000", MmkvUtil.getString("first_open_time"))
    }
}
