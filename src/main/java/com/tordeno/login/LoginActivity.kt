/*
 * Drives one screen that handles both login and registration, with the mode held in the view
 * model's registerMode live data and seeded from the launching intent. onCreate inflates the
 * binding, connects it to the view model with this activity as lifecycle owner, then sets up the
 * views. Two text watchers enable the submit button only while both fields are non-empty.
 * onSubmitClick then applies the view model's email and password checks before calling
 * registerOrLogin. The flag that callback returns decides whether a success dialog appears before
 * the activity finishes.
 */
package com.tordeno.login

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import activity.BaseActivity
import com.tordeno.utilsmodule.WebActivity
import com.tordeno.utilsmodule.utils.ToastUtil
import databinding.ActivityLoginBinding

class LoginActivity : BaseActivity() {

    companion object {
        /**
         * isRegister is stored as a boolean extra under the same key initData reads, so leaving it
         * out opens the screen in login mode.
         */
        fun start(context: Context, isRegister: Boolean = false) =
            context.startActivity(
                Intent(context, LoginActivity::class.java).apply {
                    putExtra("isRegister", isRegister)
                }
            )
    }
    /**
     * Lazy, so the layout is inflated on first use, which is the setContentView call in onCreate.
     */
    private val mBinding by lazy { ActivityLoginBinding.inflate(LayoutInflater.from(this))  }
    private val viewModel: LoginViewModel by viewModels()

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onToggleModeClick(view: View) {
        // A null value counts as login mode, so the first toggle from an unset state switches to
        // register mode.
        viewModel.registerMode.value = !(viewModel.registerMode.value ?: false)
    }

    private fun onSubmitClick(view: View) {
        val email = (mBinding.etLoginAccount.text ?: "").trim().toString()
        val password = (mBinding.etLoginPassword.text ?: "").trim().toString()
        // Email is checked first, so when both inputs are invalid only the email toast shows.
        if (!viewModel.isValidEmail(email)) {
            val tip = getString(R.string.please_use_a_valid_email_address)
            ToastUtil.show(tip)
            return
        }
        if (!viewModel.isValidPassword(password)) {
            val tip = getString(R.string.passwords_consist_of_8_20_digits_and_letters)

            ToastUtil.show(tip)
            return
        }
        // The callback receives whether the completed action was a registration. The activity
        // finishes either way, through the dialog's callback for a registration.
        viewModel.registerOrLogin(email, password) { isRegister ->
            if (isRegister) {
                RegisterSuccessDialog(this) { finish() }.show()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initData()
        initView()
    }

    private fun initData() {
        mBinding.setViewModel(viewModel)
        mBinding.setLifecycleOwner(this)
        // 获取模式（默认为 false）
        val isRegister = intent.getBooleanExtra("isRegister", false)
        // This runs after the view model is bound, so the views bound to registerMode get the
        // starting mode.
        viewModel.registerMode.value = isRegister
    }

    private fun initView() {
        // 窗口导航栏
        window.navigationBarColor = getColor(R.color.windowBackground)
        mBinding.btnLoginBack.setOnClickListener(::onBackClick)

        // 切换模式
        mBinding.tvLoginSwitch.apply {
            // Assigning flags replaces every existing paint flag with underline alone, so
            // anti-aliasing is switched back on right after.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            setOnClickListener(::onToggleModeClick)
        }

        // 提交按钮，初始禁用（依赖输入框 watcher 把它打开）
        mBinding.btnLoginSubmit.isEnabled = false
        mBinding.btnLoginSubmit.setOnClickListener(::onSubmitClick)

        // 隐私协议文本（两个 ClickableSpan）
        mBinding.tvLoginPrivacy.text = getString(R.string.login_dialog_privacy_desc_1) + "\n"
        val spannableTerms = SpannableString(getString(R.string.terms_of_service))
        val spannableTermsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(this@LoginActivity, "https://app.example/about/terms.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link in the surrounding text colour, while the default draw state from
                // super still applies its underline.
                ds.color = mBinding.tvLoginPrivacy.currentTextColor
            }
        }
        // The span covers the whole string, so tapping any character of the label opens the web
        // page.
        spannableTerms.setSpan(spannableTermsClick, 0, spannableTerms.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val spannablePrivacy = SpannableString(getString(R.string.privacy_agreement))
        val spannablePrivacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(this@LoginActivity, "https://app.example/about/privacy.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = mBinding.tvLoginPrivacy.currentTextColor
            }
        }
        spannablePrivacy.setSpan(spannablePrivacyClick, 0, spannablePrivacy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        mBinding.tvLoginPrivacy.append(SpannableString(spannableTerms))
        mBinding.tvLoginPrivacy.append("  " + getString(R.string.login_dialog_privacy_desc_and) + "  ")
        mBinding.tvLoginPrivacy.append(SpannableString(spannablePrivacy))
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mBinding.tvLoginPrivacy.movementMethod = LinkMovementMethod.getInstance()

        // TextWatcher 使用 isInputValid 来动态启用/禁用提交按钮
        mBinding.etLoginAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Both watchers call the same check, so editing either field re-evaluates both
                // fields together.
                mBinding.btnLoginSubmit.isEnabled = isInputValid()
            }
        })
        mBinding.etLoginPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mBinding.btnLoginSubmit.isEnabled = isInputValid()
            }
        })
    }

    private fun isInputValid(): Boolean {
        // This only tests for empty text and does not trim, so spaces alone enable the button.
        // Format rules are left to onSubmitClick.
        return !mBinding.etLoginAccount.text.isNullOrEmpty() && !mBinding.etLoginPassword.text.isNullOrEmpty()
    }

}
