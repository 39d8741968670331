package com.hy.paymodule

import com.tordeno.yesaipro.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class HyHuoSignTest : AppTest() {
    @Test
    fun theSignatureCheckRunsTwoSecondsAfterTheMainScreenOpensAndOnlyReports() {
        val main = launch(MainActivity::class.java)
        // Robolectric's package carries no signing certificate: checkSign reports it and the screen stays usable.
        run(2500)
        assertFalse(main.isFinishing)
    }
}
