/*
 * Covers the token balance in MainActivity's toolbar and the TokenDialog that SettingActivity
 * shows. The dialog has a free page, where a claim through an ad is followed by a wait, and a buy
 * page for billing products. Tests set the guest's balance and token settings on the stub server,
 * start MainActivity and tap a control that starts SettingActivity. settingsFrom then launches
 * that screen and finds the dialog by its TokenDialog tag. Balances are checked in the dialog's
 * texts, in TokenRecordStore and in the server's user record.
 */
package com.tordeno.yesaipro.ui.token

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.billingclient.api.BillingStandIn
import com.google.android.gms.ads.MobileAds
import com.tordeno.login.LoginActivity
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.ui.setting.SettingActivity
import com.tordeno.yesaipro.ui.token.fragment.BuyTokenFragment
import com.tordeno.yesaipro.ui.token.fragment.FreeTokenFragment
import com.tordeno.yesaipro.ui.token.view.SukItemView
import com.zalvelin.ad.dialog.NativeAdDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import store.TokenRecordStore
import stubserver.AppServer
import stubserver.Pay
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class TokenDialogTest : AppTest() {

    @Before
    fun noDebounce() {
        ValueHolder.value = 0 // the process-wide debounce of the toolbar, buy row and buy button
    }

    @After
    fun unpaid() {
        // BillingStandIn keeps its paid flag across tests, so it is cleared after each one to keep
        // a successful purchase from carrying into the next.
        BillingStandIn.setPaid(false)
    }

    /** MainActivity, started with this balance on the server. */
    private fun main(balance: Long): MainActivity {
        server.user(AppServer.GUEST).token_num = balance
        return launch(MainActivity::class.java).also { run(1000) }
    }

    /** The settings screen [from] started, launched, and its token dialog once loaded. */
    private fun settingsFrom(from: Activity, row: Int = 0): Pair<SettingActivity, TokenDialog> {
        // The !! fails when the tap started nothing, and the class-name check fails when it opened
        // another screen.
        val next = nextStarted(from)!!
        assertEquals(SettingActivity::class.java.name, next.component!!.className)
        val settings = launch(SettingActivity::class.java, next)
        // A row of 0 taps nothing, for cases where the started screen is expected to open the
        // dialog itself.
        if (row != 0) settings.findViewById<View>(row).performClick()
        run(1000)
        // The cast fails if no TokenDialog was added under that tag within the second of clock.
        return settings to settings.supportFragmentManager.findFragmentByTag("TokenDialog") as TokenDialog
    }

    /**
     * single() expects the dialog to host exactly one child page at a time; free and buy each cast
     * it to the page the caller expects.
     */
    private fun free(dialog: TokenDialog) = dialog.childFragmentManager.fragments.single() as FreeTokenFragment

    private fun buy(dialog: TokenDialog) = dialog.childFragmentManager.fragments.single() as BuyTokenFragment

    /**
     * Reads the latest toast's text from the tv_text view of its custom layout. It is null when
     * there is no toast or no such view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(res.R.id.tv_text)?.text?.toString()

    private fun text(dialog: TokenDialog, id: Int) = dialog.requireView().findViewById<TextView>(id).text.toString()

    private fun seconds(main: MainActivity) = main.findViewById<TextView>(R.id.tv_time_second)

    @Test
    fun toolbarShowsTheBalanceInShortFormRedBelowZero() {
        val main = main(-1500)
        val balance = main.findViewById<TextView>(R.id.tv_token_num)
        // A negative balance keeps its sign and grouping: -1500 shows as -1,500, in
        // minus_num_color.
        assertEquals("-1,500", balance.text.toString())
        assertEquals(main.getColor(R.color.minus_num_color), balance.currentTextColor)
        assertEquals(-1500L, TokenRecordStore.getTokenNum())
    }

    @Test
    fun toolbarBalanceOpensTheFreePageWhereARewardedAdAddsTokensAndStartsTheWait() {
        // waitSeconds is the pause the server sets after a claim; here it is 30 s.
        server.tokens.waitSeconds = 30
        val main = main(5)
        main.findViewById<View>(R.id.token).performClick()
        val (_, dialog) = settingsFrom(main)
        assertEquals("5", text(dialog, R.id.tv_token_num))
        free(dialog).binding.adBt.performClick()
        run(3000)
        // The claim adds 20, so 5 + 20 = 25 shows in the dialog, in TokenRecordStore and on the
        // server alike.
        assertEquals("+20", text(dialog, R.id.tv_get_num))
        assertEquals("25", text(dialog, R.id.tv_token_num))
        assertEquals(25L, TokenRecordStore.getTokenNum())
        assertEquals(25L, server.user(AppServer.GUEST).token_num)
        assertFalse(free(dialog).binding.adBt.isEnabled)
        // Three seconds into the 30 s wait, the label reads "Please wait 2" plus one digit; the
        // digit is left open to allow for timing slack.
        assertTrue(free(dialog).binding.tvBtText.text.matches(Regex("Please wait 2\\ds")))
        // A restart shows the balance and the wait left in the toolbar.
        val again = launch(MainActivity::class.java)
        run(1000)
        assertTrue(visibleTexts(again).toString(), "25" in visibleTexts(again))
        // The restarted toolbar shows the wait that is left in tv_time_second, as a number from 1
        // to 30.
        assertTrue(seconds(again).isShown && seconds(again).text.toString().toInt() in 1..30)
    }

    @Test
    fun theFreePageRestoredAfterARotationDuringTheWaitKeepsCountingDown() {
        server.tokens.adType = 2
        server.tokens.waitSeconds = 30
        val main = main(5)
        main.findViewById<View>(R.id.token).performClick()
        val (settings, dialog) = settingsFrom(main)
        free(dialog).binding.adBt.performClick()
        run(1000)
        assertFalse(free(dialog).binding.adBt.isEnabled)
        // recreate rebuilds SettingActivity the way a configuration change does. The dialog is
        // then looked up again by tag in the new activity.
        val again = controllerOf(settings).recreate().get()
        run(2000)
        val restored = again.supportFragmentManager.findFragmentByTag("TokenDialog") as TokenDialog
        // About 3 s of clock into a 30 s wait, the label still reads 2x seconds, so the countdown
        // is still running after the rebuild.
        assertTrue(free(restored).binding.tvBtText.text.matches(Regex("Please wait 2\\ds")))
    }

    @Test
    fun theWaitCountsDownInTheDialogAndTheToolbarThenTheButtonIsUsableAgain() {
        server.tokens.adType = 2
        server.tokens.waitSeconds = 3
        val main = main(0)
        // Sending a message with a balance of 0 is expected to start the settings screen with the
        // dialog, which settingsFrom checks.
        main.findViewById<EditText>(R.id.edit_text).setText("Hi")
        main.findViewById<View>(R.id.iv_send).performClick()
        val (_, dialog) = settingsFrom(main)
        free(dialog).binding.adBt.performClick()
        run(1000)
        assertEquals("+20", text(dialog, R.id.tv_get_num))
        assertTrue(free(dialog).binding.tvBtText.text.matches(Regex("Please wait [1-3]s")))
        assertFalse(free(dialog).binding.adBt.isEnabled)
        val again = launch(MainActivity::class.java)
        run(100)
        assertTrue(seconds(again).isShown && seconds(again).text.toString().toInt() in 1..3)
        // The toolbar counts on real time, the dialog on the main clock: both reach the end.
        runUntil(30000) { !seconds(again).isShown }
        assertTrue(again.findViewById<View>(R.id.iv_add_token).isShown)
        // Once the wait has ended, the label returns to Click here! and the button is enabled
        // again.
        assertEquals("Click here!", free(dialog).binding.tvBtText.text.toString())
        assertTrue(free(dialog).binding.adBt.isEnabled)
    }

    @Test
    fun aRefusedClaimOrNoAdAddsNothingAndLeavesTheButtonUsableAndNoDrawHidesIt() {
        // With adType 3, the claim is expected to show a NativeAdDialog, which is closed below
        // through its cancel view.
        server.tokens.adType = 3
        // The server refuses the claim callback, so closing the ad must leave the balance at 7.
        server.refuse("/ads/token_callback", "Claim refused")
        val main = main(7)
        main.findViewById<View>(R.id.token).performClick()
        val (settings, dialog) = settingsFrom(main)
        free(dialog).binding.adBt.performClick()
        run(500)
        val ad = ShadowDialog.getLatestDialog() as NativeAdDialog
        ad.findViewById<View>(com.zalvelin.ad.R.id.cancel)!!.performClick()
        run(1000)
        assertEquals(7L, server.user(AppServer.GUEST).token_num)
        assertEquals("7", text(dialog, R.id.tv_token_num))
        // A refused claim keeps tv_get_num hidden and gives the button back.
        assertFalse(dialog.requireView().findViewById<View>(R.id.tv_get_num).isShown)
        assertTrue(free(dialog).binding.adBt.isEnabled)
        // With adsAvailable false, the server reports no ad; a toast says so and the button stays
        // usable.
        server.tokens.adsAvailable = false
        free(dialog).binding.adBt.performClick()
        run(1000)
        assertEquals("No ads available now, please try again later", ShadowToast.getTextOfLatestToast())
        assertTrue(free(dialog).binding.adBt.isEnabled)
        // A native ad that fails to load says so too and gives the button back.
        server.tokens.adsAvailable = true
        // The toast is reset so the next check cannot pass on the toast from the previous step.
        ShadowToast.reset()
        MobileAds.failNextLoad = true
        free(dialog).binding.adBt.performClick()
        run(1000)
        assertEquals("No ads available now, please try again later", ShadowToast.getTextOfLatestToast())
        assertTrue(free(dialog).binding.adBt.isEnabled)
        assertFalse(free(dialog).binding.progressBar.isShown)
        // The dialog is dismissed and opened again from the settings row, so the new free page
        // reads the changed is_draw.
        dialog.dismiss()
        // With is_draw at 0, the free page is expected to hide the ad button and show the tomorrow
        // title.
        server.user(AppServer.GUEST).is_draw = 0
        settings.findViewById<View>(R.id.item_get_tokens).performClick()
        run(1000)
        val next = settings.supportFragmentManager.findFragmentByTag("TokenDialog") as TokenDialog
        assertFalse(free(next).binding.adBt.isShown)
        assertEquals("Unlock more tomorrow!", free(next).binding.tvTitle.text.toString())
    }

    @Test
    fun buyRowListsThePricedProductsAndAPaidPurchaseAddsItsTokens() {
        // Prices are set for only two product ids. All three rows are still listed, and the check
        // uses the second row's price.
        BillingStandIn.setPrice("tokens_1000", "$0.99")
        BillingStandIn.setPrice("tokens_5000", "$3.99")
        // A logged-in account is stored under login_uid so the purchase goes to billing rather
        // than to login. Its balance is 100.
        MmkvUtil.putString("login_uid", server.accounts.add("ann@example.com", "pw"))
        server.accounts.user("ann@example.com").token_num = 100
        BillingStandIn.setPaid(true)
        val main = launch(MainActivity::class.java)
        run(1000)
        main.findViewById<View>(R.id.iv_setting).performClick()
        val (_, dialog) = settingsFrom(main, R.id.item_buy_tokens)
        run(2000)
        val page = buy(dialog).binding
        val items = (0 until page.llSkuContainer.childCount).map { page.llSkuContainer.getChildAt(it) as SukItemView }
        assertEquals(listOf("1,000 Tokens", "5,000 Tokens", "20,000 Tokens"), items.map { it.binding.titleText.text.toString() })
        // The first product starts selected. Tapping the second moves the selection and puts its
        // price, $3.99, on the button.
        assertEquals(listOf(true, false, false), items.map { it.isSelected })
        items[1].performClick()
        assertEquals(listOf(false, true, false), items.map { it.isSelected })
        assertEquals("Purchase for $3.99", page.tvBtText.text.toString())
        page.llBt.performClick()
        run(2000)
        assertEquals("Purchase successful", toast())
        // The paid purchase leaves exactly one order on the stub payment server, and that order is
        // in state CONSUMED.
        assertEquals(Pay.State.CONSUMED, server.pay.orders().single().state())
        assertEquals("+5,000", text(dialog, R.id.tv_get_num))
        // The 5,000-token product lifts the balance of 100 to 5,100.
        assertEquals("5,100", text(dialog, R.id.tv_token_num))
        assertEquals(5100L, TokenRecordStore.getTokenNum())
    }

    @Test
    fun theLinkSwitchesToTheBuyPageWhereBuyingAsksForLoginAndAnUnpaidPurchaseFails() {
        val main = main(7)
        main.findViewById<View>(R.id.token).performClick()
        val (settings, dialog) = settingsFrom(main)
        // tv_bottom_bt switches between the pages: on the buy page it reads Get tokens for free,
        // and on the free page it reads Buy more tokens.
        dialog.requireView().findViewById<View>(R.id.tv_bottom_bt).performClick()
        run(3000)
        assertEquals("Get tokens for free", text(dialog, R.id.tv_bottom_bt))
        // A guest who taps buy is sent to LoginActivity instead of to billing.
        buy(dialog).binding.llBt.performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(settings)!!.component!!.className)
        MmkvUtil.putString("login_uid", server.accounts.add("ann@example.com", "pw"))
        // The debounce is cleared again so this second tap on the buy button is not ignored.
        ValueHolder.value = 0
        buy(dialog).binding.llBt.performClick()
        run(1000)
        // With BillingStandIn unpaid, the purchase fails. No order reaches the server and the
        // balance stays at 7.
        assertEquals("Purchase failed", toast())
        assertTrue(server.pay.orders().isEmpty())
        assertEquals(7L, TokenRecordStore.getTokenNum())
        dialog.requireView().findViewById<View>(R.id.tv_bottom_bt).performClick()
        run(1000)
        assertEquals("Buy more tokens", text(dialog, R.id.tv_bottom_bt))
        assertTrue(dialog.childFragmentManager.fragments.single() is FreeTokenFragment)
    }
}
