/*
 * Drives the register and login screen the way a user reaches it, from the main screen through
 * settings, and checks what the server receives, what UserSession stores, the toasts shown and
 * which screens finish. Robolectric records started intents instead of opening the screens, so
 * openFromSettings builds the chain by hand: each launch uses the intent the previous screen
 * recorded. The main and settings screens are kept in fields so tests can check them after a
 * login. submit fills both fields, clicks the button and runs a second of clock so the request can
 * finish.
 */
package com.tordeno.login

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.tordeno.utilsmodule.WebActivity
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.UserSession
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {

    /**
     * Only openFromSettings sets these, so a test must call it before reading either field.
     */
    private lateinit var main: MainActivity
    private lateinit var settings: SettingActivity

    /** Main screen → settings icon → account row, logged out: the register screen. */
    private fun openFromSettings(): LoginActivity {
        main = launch(MainActivity::class.java)
        run(1000)
        main.findViewById<View>(R.id.iv_setting).performClick()
        // The intent the settings icon recorded is used to launch settings, so any extras it
        // carries reach the screen.
        settings = launch(SettingActivity::class.java, nextStarted(main))
        settings.findViewById<View>(R.id.cl_account).performClick()
        val next = nextStarted(settings)!!
        // Checking the class before launching fails the test right here if the account row opens
        // some other screen.
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        return launch(LoginActivity::class.java, next)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun submit(login: LoginActivity, email: String, password: String) {
        login.findViewById<TextView>(R.id.et_login_account).text = email
        login.findViewById<TextView>(R.id.et_login_password).text = password
        login.findViewById<View>(R.id.btn_login).performClick()
        // This is 20 steps of 50 ms, with 200 ms of real sleep in total for the server to answer.
        run(1000)
    }

    @Test
    fun registerStoresTheSessionAndGotItClosesTheScreen() {
        val login = openFromSettings()
        // The screen opens in register mode, and tv_login_change switches it to login mode.
        assertEquals("Register an account", text(login, R.id.tv_login_text))
        submit(login, "new@mail.example", "secret1")
        // lastForm gives the fields of the last form posted to that path.
        assertEquals(mapOf("email" to "new@mail.example", "password" to "secret1"), server.lastForm("/user/email_register"))
        assertEquals("new@mail.example", UserSession.getEmail())
        assertTrue(UserSession.getToken().isNotEmpty())
        // The cast fails the test if the latest dialog is not the success dialog.
        val dialog = ShadowDialog.getLatestDialog() as RegisterSuccessDialog
        assertFalse(login.isFinishing)
        dialog.findViewById<View>(R.id.btn_got_it).performClick()
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginStoresTheSessionAndMainShowsThatUsersBalance() {
        val uid = server.accounts.add("me@mail.example", "secret1")
        server.accounts.user("me@mail.example")!!.token_num = 4321
        val login = openFromSettings()
        login.findViewById<View>(R.id.tv_login_change).performClick()
        run(100)
        assertEquals("Log in", text(login, R.id.tv_login_text))
        submit(login, "me@mail.example", "secret1")
        // The test server's login token is the uid that accounts.add returned.
        assertEquals(uid, UserSession.getToken())
        assertEquals("me@mail.example", UserSession.getEmail())
        assertTrue(login.isFinishing)
        assertTrue(settings.isFinishing)
        // After a login, settings records a start of MainActivity as well as finishing.
        assertEquals(MainActivity::class.java.name, nextStarted(settings)!!.component!!.className)
        // 4321 appears with a grouping separator, and the assertion message lists every visible
        // text when it is missing.
        assertTrue(visibleTexts(main).toString(), "4,321" in visibleTexts(main))
        // The terms and privacy links.
        val links = (login.findViewById<TextView>(R.id.tv_login_privacy).text as Spanned).let {
            it.getSpans(0, it.length, ClickableSpan::class.java)
        }
        // Each click's intent is read right away, so the next click cannot be mistaken for it.
        val pages = links.map { it.onClick(login.window.decorView); nextStarted(login)!! }
        // distinct reduces the list to one name only when both links open the same page class.
        assertEquals(listOf(WebActivity::class.java.name), pages.map { it.component!!.className }.distinct())
        assertEquals(listOf("https://app.example/about/terms.html", "https://app.example/about/privacy.html"),
            pages.map { it.getStringExtra("url") })
    }

    @Test
    fun invalidEmailOrShortPasswordIsRefusedBeforeAnyRequest() {
        val login = openFromSettings()
        submit(login, "not-an-email", "secret1")
        assertEquals("Please use a valid email address", ShadowToast.getTextOfLatestToast())
        // The rule is six characters or more; the toast is the app's own wording.
        submit(login, "  new@mail.example ", "12345")
        assertEquals("Passwords consist of 8–20 digits and letters", ShadowToast.getTextOfLatestToast())
        // A null form proves that neither refused submission sent a request.
        assertNull(server.lastForm("/user/email_register"))
        // The spaces are trimmed from both fields, as the posted form shows, leaving a
        // six-character password that passes.
        submit(login, "  new@mail.example ", " 123456 ")
        assertEquals(mapOf("email" to "new@mail.example", "password" to "123456"), server.lastForm("/user/email_register"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStoresNothing() {
        server.accounts.add("me@mail.example", "secret1")
        val login = openFromSettings()
        login.findViewById<View>(R.id.tv_login_change).performClick()
        submit(login, "me@mail.example", "secret2")
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        // An empty token means no session was stored.
        assertEquals("", UserSession.getToken())
        assertFalse(login.isFinishing)
        assertFalse(settings.isFinishing)
    }
}
