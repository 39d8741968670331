/*
 * Robolectric tests of the settings screen's rows, each opened the way a user reaches it from
 * MainActivity's settings icon. bindingOf reads an activity's view binding by reflection so the
 * tests can click rows by binding name. The tests check the intents each click starts, the values
 * saved in MmkvUtil, AppCompat's night mode, and the dialogs and toasts shown. After each test the
 * night mode is reset, because the mode AppCompatDelegate sets is global to the process and would
 * leak into later tests.
 */
package com.tordeno.yesaipro.ui.setting

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.binding.ActivitySettingBinding
import app.binding.AppearanceActivityBinding
import app.binding.ActivityAudibleAnswersBinding
import app.ui.LanguageList
import com.tordeno.login.LoginActivity
import com.tordeno.utilsmodule.WebActivity
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.ui.token.TokenDialog
import config.DarkModeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : AppTest() {

    @After
    fun followSystemAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** The binding an activity keeps in its lazy property. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> bindingOf(activity: Activity): T =
        activity.javaClass.declaredFields.first { it.name.endsWith("inding\$delegate") }
            .apply { isAccessible = true }.get(activity).let { (it as Lazy<T>).value }

    /** MainActivity's settings icon, as the user opens the settings. */
    private fun openSettings(): Pair<SettingActivity, ActivitySettingBinding> {
        ValueHolder.value = 0 // the process-wide debounce of the buy and language rows
        val main = launch(MainActivity::class.java)
        run(1000)
        main.findViewById<android.view.View>(R.id.iv_setting).performClick()
        val next = nextStarted(main)!!
        assertEquals(SettingActivity::class.java.name, next.component!!.className)
        val settings = launch(SettingActivity::class.java, next)
        return settings to bindingOf(settings)
    }

    private inline fun <reified T : Activity> follow(from: Activity): T {
        val next = nextStarted(from)!!
        assertEquals(T::class.java.name, next.component!!.className)
        return launch(T::class.java, next)
    }

    @Test
    fun appearanceTicksTheSavedModeAndAppliesTheChosenOne() {
        val (settings, ui) = openSettings()
        ui.itemFirst.root.performClick()
        val appearance = follow<AppearanceActivity>(settings)
        val options = bindingOf<AppearanceActivityBinding>(appearance)
        // With no mode saved yet, the system option is the one ticked.
        assertTrue(options.systemOption.iconView.isSelected)
        options.darkOption.root.performClick()
        // Picking dark both saves MODE_NIGHT_YES under night_mode and applies it right away,
        // without a restart.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, MmkvUtil.getIntOrDefault("night_mode", -1))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A new instance must tick dark from the saved value and untick system.
        val again = bindingOf<AppearanceActivityBinding>(launch(AppearanceActivity::class.java))
        assertTrue(again.darkOption.iconView.isSelected)
        assertFalse(again.systemOption.iconView.isSelected)
    }

    @Test
    fun audibleAnswersSwitchSavesTheSettingTheChatReads() {
        val (settings, ui) = openSettings()
        ui.itemSecond.root.performClick()
        val audible = follow<AudibleAnswersActivity>(settings)
        val switch = bindingOf<ActivityAudibleAnswersBinding>(audible).switchAudibleAnswer
        // Audible answers start off, and one click must turn on the flag the chat reads.
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(DarkModeConfig.audibleAnswersEnabled)
        val again = launch(AudibleAnswersActivity::class.java)
        assertTrue(bindingOf<ActivityAudibleAnswersBinding>(again).switchAudibleAnswer.isChecked)
    }

    @Test
    fun languageChoiceIsSavedWithItsRegionAndRestartsMainInIt() {
        val languages = LanguageList.getLanguages()
        // Every entry's tag, as saved, gives back the same language and region.
        languages.forEach { assertEquals(it.first, it.second, Locale.forLanguageTag(it.second.toLanguageTag())) }
        val (settings, ui) = openSettings()
        ui.itemSeventh.root.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The row index comes from LanguageList itself, so the dialog row clicked is the pt-BR
        // entry whatever order the list has.
        val brazil = languages.indexOfFirst { it.second == Locale("pt", "BR") }
        dialog.listView.performItemClick(null, brazil, brazil.toLong())
        // The language is saved with its region as the tag "pt-BR", not only as "pt".
        assertEquals("pt-BR", MmkvUtil.getString("language"))
        val restart = nextStarted(settings)!!
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart replaces the whole task, so exactly these two flags are required.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        val main = launch(MainActivity::class.java, restart)
        assertEquals("pt-BR", main.resources.configuration.locales[0].toLanguageTag())
    }

    @Test
    fun feedbackOpensTheMailChooserWithTheDebugBlock() {
        val (settings, ui) = openSettings()
        ui.itemFifth.root.performClick()
        val chooser = nextStarted(settings)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(settings.getString(R.string.mail_chooser), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // No app here takes ACTION_SEND with a bare mailto:, so the ACTION_SENDTO form is offered.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val mailTo = MailTo.parse(mail.dataString!!)
        assertEquals("support@product.example", mailTo.to)
        assertEquals("Example FeedBack", mailTo.subject)
        // The body must hold the debug block header followed by the device model and SDK level
        // lines, newlines included.
        assertTrue(mailTo.body, mailTo.body.contains("--debug info--\nPhone Model: ${Build.MODEL}\nSys Version: ${Build.VERSION.SDK_INT}\n"))
    }

    @Test
    fun rateSaysSoOnlyWhenNoStoreCanShowTheApp() {
        val (settings, ui) = openSettings()
        ui.itemNinth.root.performClick()
        // No store can handle the market intent yet, so a toast must say so.
        assertEquals("This app is not available in your app store", ShadowToast.getTextOfLatestToast())
        val store = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store.app"; name = "store.app.Details" }
        }
        // Registering an activity for this package's market details URI gives the rate row a store
        // to open. The second click then must show no new toast.
        shadowOf(settings.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${settings.packageName}")), store
        )
        val shown = ShadowToast.shownToastCount()
        ui.itemNinth.root.performClick()
        assertEquals(shown, ShadowToast.shownToastCount())
    }

    @Test
    fun shareTermsAndPrivacyOpenTheirPagesInTheWebView() {
        val (settings, ui) = openSettings()
        // The tenth, eleventh and eighth rows are clicked in that order. Each started intent is
        // read right after its click and must carry the home, terms and privacy pages in the url
        // extra.
        val pages = listOf(ui.itemTenth, ui.itemEleventh, ui.itemEighth).map {
            it.root.performClick()
            nextStarted(settings)!!
        }
        assertEquals(
            listOf("https://product.example/", "https://product.example/about/terms.html", "https://product.example/about/privacy.html"),
            pages.map { it.getStringExtra("url") }
        )
        // WebActivity must load the url extra it was given into its WebView.
        val web = launch(WebActivity::class.java, pages.last())
        assertEquals("https://product.example/about/privacy.html",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun versionRowShowsTheAppVersion() {
        val (settings, ui) = openSettings()
        // The row reads the versionName from PackageManager, which in this test build is 1.0.
        val version = settings.packageManager.getPackageInfo(settings.packageName, 0).versionName
        assertEquals("Version $version", ui.textEight.text.toString())
        assertTrue(visibleTexts(settings).contains("Version 1.0"))
    }

    @Test
    fun backClosesTheScreenWithItsAnimation() {
        val (settings, ui) = openSettings()
        // The back button is the icon of the switchItem include.
        ui.switchItem.iconButton.performClick()
        // Robolectric's back press ends in its own finish, not the screen's, so the closing
        // animation the screen's finish() sets cannot be seen here.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun startFromTheApplicationOpensTheScreenInANewTask() {
        val app = RuntimeEnvironment.getApplication()
        // A start from the application context must add NEW_TASK, because there is no activity
        // task to join.
        SettingActivity.start(app)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun accountTokenAndBackupRowsReachTheirScreens() {
        val (settings, ui) = openSettings()
        // The sixth row opens a TokenDialog with isBuyToken false and the third one with true.
        // Both stay in the fragment manager in that order.
        ui.itemSixth.root.performClick()
        run(1000)
        ui.itemThird.root.performClick()
        run(1000)
        val dialogs = settings.supportFragmentManager.fragments.filterIsInstance<TokenDialog>()
        assertEquals(listOf(false, true), dialogs.map { it.requireArguments().getBoolean("isBuyToken") })
        ui.itemFourth.root.performClick()
        assertEquals(GoogleDriveActivity::class.java.name, nextStarted(settings)!!.component!!.className)
        // With no login uid saved the account row opens the login screen in register mode. Once a
        // uid is saved, the same row opens the account screen.
        ui.rootLayout.performClick()
        val login = nextStarted(settings)!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("isRegister", false))
        MmkvUtil.putString("login_uid", "uid-1")
        ui.rootLayout.performClick()
        assertEquals(AccountManagerActivity::class.java.name, nextStarted(settings)!!.component!!.className)
    }
}
