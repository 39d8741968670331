/*
 * Robolectric tests that walk the account screen the way a user reaches it. openAccount writes the
 * login state to MmkvUtil under the keys the login code uses, gives the stub server's account a
 * balance, and clicks from MainActivity through SettingActivity into AccountManagerActivity. Each
 * test then acts on the screen and checks the form the stub server last received for an endpoint,
 * UserSession's token, the latest toast and which activities are finishing. logIn reopens the
 * login screen to learn whether the server now accepts a given password. openAccount leaves the
 * settings screen in a field so the logout and delete tests can check that it closes too.
 */
package com.tordeno.yesaipro.ui.setting

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tordeno.login.LoginActivity
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.ui.main.MainActivity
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
class AccountManagerActivityTest : AppTest() {

    private val email = "me@mail.example"
    /**
     * Set only by openAccount, so any test that reads it must call openAccount first.
     */
    private lateinit var settings: SettingActivity

    /** Logged in as the login code stores it, main screen → settings icon → account row. */
    private fun openAccount(): AccountManagerActivity {
        // The uid the stub server hands back for the new account becomes the stored login uid, so
        // the app starts already logged in as that email.
        MmkvUtil.putString("login_uid", server.accounts.add(email, "secret1"))
        MmkvUtil.putString("login_phone_email", email)
        // The balance 4321 is what the account screen must later show grouped as "4,321".
        server.accounts.user(email)!!.token_num = 4321
        val main = launch(MainActivity::class.java)
        run(1000)
        main.findViewById<View>(R.id.iv_setting).performClick()
        settings = launch(SettingActivity::class.java, nextStarted(main))
        settings.findViewById<View>(R.id.cl_account).performClick()
        return follow(settings)
    }

    /**
     * Checks the class the intent targets before launching it, so a row wired to the wrong screen
     * fails at this assertion rather than later on a missing view.
     */
    private inline fun <reified T : Activity> follow(from: Activity): T {
        val next = nextStarted(from)!!
        assertEquals(T::class.java.name, next.component!!.className)
        return launch(T::class.java, next)
    }

    private fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    /** The login screen, in login mode; returns whether the login went through. */
    private fun logIn(password: String): Boolean {
        // The tests take the login screen finishing after the click as a successful login and it
        // staying open as a rejection.
        val login = launch(LoginActivity::class.java)
        type(login, R.id.et_login_account, email)
        type(login, R.id.et_login_password, password)
        login.findViewById<View>(R.id.btn_login).performClick()
        run(1000)
        return login.isFinishing
    }

    @Test
    fun accountShowsTheUsersEmailAndBalance() {
        val account = openAccount()
        val texts = visibleTexts(account)
        // The message lists every visible text, so a failure shows what was on screen instead of
        // only that one value was missing.
        assertTrue(texts.toString(), email in texts && "4,321" in texts)
    }

    @Test
    fun changePasswordNeedsBothFieldsAndSendsOldThenNew() {
        val account = openAccount()
        account.findViewById<View>(R.id.include_password_item).performClick()
        val change = follow<ChangePasswordActivity>(account)
        type(change, R.id.et_change_password_old, "secret1")
        // Only the old password is filled in, so this click must show the empty-field toast and
        // send no request at all.
        change.findViewById<View>(R.id.tv_change_password_confirm).performClick()
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast())
        assertNull(server.lastForm("/user/update_pass"))
        type(change, R.id.et_change_password_new, "secret2")
        change.findViewById<View>(R.id.tv_change_password_confirm).performClick()
        run(1000)
        assertEquals(mapOf("email" to email, "password" to "secret1", "new_password" to "secret2"),
            server.lastForm("/user/update_pass"))
        assertTrue(change.isFinishing)
        // After the change the old password must be refused, with the wrong-password toast as the
        // reason.
        assertFalse(logIn("secret1"))
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        assertTrue(logIn("secret2"))
    }

    @Test
    fun logOutClearsTheSessionAndClosesAccountAndSettings() {
        val account = openAccount()
        account.findViewById<View>(R.id.include_logout_item).performClick()
        run(1000)
        assertTrue(server.lastForm("/user/logout") != null)
        // An empty token is how the session shows it is logged out.
        assertEquals("", UserSession.getToken())
        assertTrue(account.isFinishing)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun deleteAccountAsksThePasswordConfirmsAndTheAccountIsGone() {
        val account = openAccount()
        account.findViewById<View>(R.id.tv_delete_account).performClick()
        val delete = follow<DeleteAccountActivity>(account)
        type(delete, R.id.et_delete_password, "secret1")
        delete.findViewById<View>(R.id.tv_delete_account_continue).performClick()
        // The cast fails the test if the latest dialog is not the delete confirmation.
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDeleteAccountDialog
        dialog.binding.tvSure.performClick()
        run(1000)
        assertEquals(mapOf("email" to email, "password" to "secret1"), server.lastForm("/user/android_unregister"))
        assertEquals("", UserSession.getToken())
        assertTrue(delete.isFinishing && account.isFinishing && settings.isFinishing)
        // The deleted email must now be unknown to the server rather than merely have a changed
        // password.
        assertFalse(logIn("secret1"))
        assertEquals("This email is not registered", ShadowToast.getTextOfLatestToast())
    }
}
