/*
 * Hosts the settings screen: each row's click opens another screen, a web page, a dialog, an email
 * chooser or a backend user-info request. Launcher.start passes a flag that initView reads at the
 * end to open the user-info dialog by itself. TokenViewModel fetches user info for the balance and
 * membership rows, and a progress bar is shown until either callback hides it. EventBus events for
 * login and logout close this screen, and changing the language saves the new tag and restarts
 * MainActivity in a cleared task.
 */
package com.tordeno.yesaipro.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.tordeno.login.LoginActivity
import com.tordeno.login.LoginEvent
import session.UserSession
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.WebActivity
import com.tordeno.utilsmodule.lifecycle.EventBusLifecycle
import com.tordeno.utilsmodule.utils.AppInfo
import com.tordeno.utilsmodule.utils.AppStoreChecker
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.ResultCallbackActivity
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.ui.main.TokenViewModel
import com.tordeno.yesaipro.ui.token.TokenDialog
import app.binding.ActivitySettingBinding
import event.LogOutEvent
import app.ui.LanguageList
import app.ui.drive.GoogleDriveLauncher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Locale

class SettingActivity : ResultCallbackActivity() {

    companion object Launcher {
        /**
         * isShowFreeTokenDialog defaults to false, so a plain start never opens the user-info
         * dialog.
         */
        fun start(context: Context, isShowFreeTokenDialog: Boolean = false) {
            val intent = Intent(context, SettingActivity::class.java)
            // This key must match the one read by showFreeTokenDialog, or the flag is silently
            // read as false.
            intent.putExtra("isShowFreeTokenDialog", isShowFreeTokenDialog)
            // Any other context needs a new task to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                // The slide-in animation only applies when the caller is an Activity; a
                // non-Activity context starts the screen with the default transition.
                context.overridePendingTransition(R.anim.enter_to_right, R.anim.exit_from_right)
            }
        }
    }

    /**
     * Inflated on first access, which happens in onCreate through setContentView, so every view
     * lookup later works on the same instance.
     */
    private val binding by lazy {
        ActivitySettingBinding.inflate(LayoutInflater.from(this))
    }

    private val showFreeTokenDialog: Boolean by lazy {
        intent.getBooleanExtra("isShowFreeTokenDialog", false)
    }

    private val tokenViewModel by viewModels<TokenViewModel>()

    /**
     * Every exit plays the reverse slide, including the finish calls made by the login and logout
     * event handlers.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The EventBus observer is attached before any click wiring, so login and logout events
        // are handled for the whole time the screen is open.
        registerEventBus()
        initView()
    }

    private fun initView() {
        window.navigationBarColor = getColor(R.color.windowBackground)
        // Forces the backup row visible whatever the layout's default visibility is.
        binding.itemFourth.root.visibility = View.VISIBLE
        //tool bar
        binding.switchItem.iconButton.setOnClickListener(this::onBackClick)
        //user token
        val userToken = UserSession.getToken()
        // With no token the email text is left as the layout set it, so a logged-out user sees no
        // address.
        if (userToken.isNotEmpty()) {
            binding.textThree.text = UserSession.getEmail()
        }
        //user balance layout
        binding.itemSixth.root.setOnClickListener(this::onUserInfoClick)

        //account
        binding.rootLayout.setOnClickListener(this::onAccountClick)

        //audible answers
        binding.itemSecond.root.setOnClickListener(this::openAudibleAnswers)

        //upgrade membership
        binding.itemThird.root.setOnClickListener {
            val time = Calendar.getInstance().timeInMillis
            // Debounce shared with the language item: both read and write
            // ValueHolder.value, so a click within 600 ms of the last accepted click on
            // either item is dropped. Example: accepted at 1000 ms, ignored at 1400 ms, accepted
            // again at 1700 ms.
            if (time - ValueHolder.value > 600) {
                LogUtil.logInfo("点击事件执行")
                ValueHolder.value = time
                // Both the success and failure callbacks hide the bar again, so it never stays on
                // after a finished request.
                binding.progressBar.visibility = View.VISIBLE
                tokenViewModel.userInfo(
                    block = { userInfo ->
                        binding.progressBar.visibility = View.GONE
                        lifecycleScope.launchWhenResumed {
                            // launchWhenResumed holds the dialog until the activity is resumed, so
                            // a reply that arrives while the screen is paused is shown when the
                            // user returns, not dropped.
                            TokenDialog.newInstanceForFragment(this@SettingActivity, userInfo)
                        }
                    },
                    failed = {
                        binding.progressBar.visibility = View.GONE

                    }
                )
            }else{
                LogUtil.logInfo("点击事件被过滤")
            }

        }

        //appearance
        binding.itemFirst.root.setOnClickListener(this::openAppearance)

        //home page
        binding.itemTenth.root.setOnClickListener(this::openHomePage)

        //app store
        binding.itemNinth.root.setOnClickListener(this::checkAppStoreAvailability)

        //email feedback
        binding.itemFifth.root.setOnClickListener(this::sendFeedbackEmail)

        //language
        binding.itemSeventh.root.setOnClickListener {
            val time = Calendar.getInstance().timeInMillis
            // Same 600 ms debounce as the membership row, sharing ValueHolder.value, so tapping
            // one row right after the other is ignored too.
            if (time - ValueHolder.value > 600) {
                LogUtil.logInfo("点击事件执行")
                ValueHolder.value = time
                openLanguageDialog()
            }else{
                LogUtil.logInfo("点击事件被过滤")
            }
        }

        //terms of use
        binding.itemEleventh.root.setOnClickListener(this::openTermsPage)

        //privacy policy
        binding.itemEighth.root.setOnClickListener(this::openPrivacyPage)

        //backup
        binding.itemFourth.root.setOnClickListener(this::openBackup)

        //version name
        binding.textEight.text = getString(R.string.version, AppInfo.versionName)

        //if 'isShowFreeTokenDialog' parm is true,select user info dialog will showing
        if (shouldShowFreeTokenDialog()) {
            // Runs only after every listener above is set, so it triggers onUserInfoClick. That
            // path has no debounce.
            binding.itemSixth.root.performClick()
        }

    }

    private fun shouldShowFreeTokenDialog(): Boolean {
        return showFreeTokenDialog
    }

    private fun openLanguageDialog() {
        // Goes through the debounced language-row listener, so the dialog cannot be stacked by
        // quick repeated taps.
        showLanguageDialog()

    }

    private fun openHomePage(view: View) {
        WebActivity.start(this, "https://product.example/", true)
    }

    // Function to open the Audible Answers page
    private fun openAudibleAnswers(view: View) {
        AudibleAnswersActivity.start(this)
    }

    // Function to open the user's account page
    private fun onAccountClick(view: android.view.View) {
        // A missing token sends the user to login instead of account management; a non-empty token
        // opens account management.
        if (UserSession.getToken().isEmpty()) LoginActivity.start(this, true)
        else AccountManagerActivity.start(this)
    }

    // Function to open the Google Drive backup page
    private fun openBackup(view: android.view.View) {
        GoogleDriveLauncher.launch(this)

    }

    // Function to open the privacy page
    private fun openPrivacyPage(view: android.view.View) {
        WebActivity.start(this, "https://product.example/about/privacy.html")

    }

    // Function to open the terms page
    private fun openTermsPage(view: android.view.View) {
        WebActivity.start(this, "https://product.example/about/terms.html")
    }

    // Function to send a feedback email
    private fun sendFeedbackEmail(view: android.view.View) {

        // ACTION_SEND is tried first with mailto data; if nothing resolves it, the else branch
        // builds an ACTION_SENDTO intent with the same address, subject and body.
        val intent = Intent(Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // 获取设备信息和App版本
        val model = android.os.Build.MODEL
        val android_v = android.os.Build.VERSION.SDK_INT
        val app_v = "${AppInfo.versionName}(${AppInfo.versionCode})"
        // The four leading blank lines leave room for the user's message above the debug block.
        // Example: versionName "1.2" and versionCode 12 give the line "App Version: 1.2(12)".
        val packInformation = "\n\n\n\n" +
                "--debug info--" + "\n" +
                "Phone Model: " + model + "\n" +
                "Sys Version: " + android_v + "\n" +
                "App Version: " + app_v+ "\n"
        // Each part is URI-encoded so spaces and newlines in the body survive inside the mailto
        // query.
        intent.data = Uri.parse("mailto:${Uri.encode("support@product.example")}?subject=${Uri.encode("Example FeedBack")}&body=${Uri.encode(packInformation)}")
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(intent,
                getString(R.string.mail_chooser)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }else{
            val intentx = Intent(Intent.ACTION_SENDTO)
            intentx.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val packInformationx = "\n\n\n\n" +
                    "--debug info--" + "\n" +
                    "Phone Model: " + model + "\n" +
                    "Sys Version: " + android_v + "\n" +
                    "App Version: " + app_v+ "\n"
            intentx.data = Uri.parse("mailto:${Uri.encode("support@product.example")}?subject=${Uri.encode("Example FeedBack")}&body=${Uri.encode(packInformationx)}")
            startActivity(Intent.createChooser(intentx,
                getString(R.string.mail_chooser)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }


    }

    // Function to check if the app is available in the current app store
    private fun checkAppStoreAvailability(view: android.view.View) {
        // Only the unavailable case gives feedback; when the check passes the tap does nothing
        // visible.
        if (!AppStoreChecker.isAvailable(packageName))
            ToastUtil.show(getString(R.string.this_app_is_not_available_in_your_app_store))
    }

    // Function to open the appearance settings page
    private fun openAppearance(view: android.view.View) {
        AppearanceActivity.start(this)
    }

    // Function to handle the back button click event
    private fun onBackClick(view: android.view.View) {
        onBackPressedDispatcher.onBackPressed()
    }

    // Function to handle the user info layout click event
    private fun onUserInfoClick(view: android.view.View) {
        binding.progressBar.visibility = View.VISIBLE
        // Uses the same progress-bar handling as the membership row but opens the dialog through
        // newInstanceForActivity.
        tokenViewModel.userInfo(
            block = { userInfo ->
                binding.progressBar.visibility = View.GONE

                    lifecycleScope.launchWhenResumed {
                        TokenDialog.newInstanceForActivity(this@SettingActivity, userInfo)
                    }
            },
            failed = {
                binding.progressBar.visibility = View.GONE

            }
        )
    }

    // Function to register the EventBus
    private fun registerEventBus() {
        lifecycle.addObserver(EventBusLifecycle)
    }

    // Event handler for login success event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginSuccessEvent: LoginEvent) {
        // The token is checked again so that a login event with no stored token leaves the screen
        // open; otherwise MainActivity starts and this screen closes.
        if (UserSession.getToken().isNotEmpty()) {
            com.tordeno.yesaipro.ui.main.MainActivity.start(this)
            finish()
        }
    }

    // Event handler for logout event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(logOutEvent: LogOutEvent) {
        // Any logout closes settings so account-dependent rows are not left showing stale data.
        finish()
    }

    private fun showLanguageDialog() {
        // Each pair holds the label shown in the dialog first and the Locale applied second, and
        // the which index maps a tap back into this same list.
        val languages = LanguageList.getLanguages()
        AlertDialog.Builder(this)
            .setItems(languages.map { pair ->
                pair.first
            }.toTypedArray()
            ) { dialog, which ->
                val language = languages[which].second

                // A true result means the chosen locale is already active, so nothing is saved and
                // no restart happens.
                if (applyLocale(language)) return@setItems
                // The tag is saved under "language" before the restart so it is already stored
                // when MainActivity is relaunched.
                MmkvUtil.putString("language",language.toLanguageTag())
                val intent = Intent(this, MainActivity::class.java)
                intent.setPackage(packageName)
                // CLEAR_TASK with NEW_TASK drops every activity in the task, including this one,
                // so every screen is rebuilt with the new resources.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                LogUtil.logInfo(which.toString())
            }
            .create().show()
    }

    /**
     * Returns true when nothing changed and false after the change was applied, the reverse of
     * what a success flag would suggest.
     */
    private fun applyLocale(language: Locale): Boolean {
        val res = AppHolder.application.resources
        val configuration = res.configuration
        LogUtil.logInfo(language.toLanguageTag())
        LogUtil.logInfo(configuration.locales[0].toLanguageTag())
        // Only the first configured locale is compared, by full tag. Example: choosing "en-US"
        // while locales[0] is "en-US" returns true; choosing "fr-FR" updates the application
        // resources and returns false.
        val sameLocale =

            language.toLanguageTag() == configuration.locales[0].toLanguageTag()
        if (sameLocale) return true
        configuration.setLocale(language)
        res.updateConfiguration(configuration, res.displayMetrics)

        return false
    }

}
