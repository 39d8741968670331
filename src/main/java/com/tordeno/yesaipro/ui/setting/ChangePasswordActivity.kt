/*
 * Screen for changing the password. The etConfirmPassword field is read as the old password and
 * etPassword as the new one. The submit label tvLabelOne is dimmed until both fields hold text. A
 * tap passes both strings to LoginViewModel.changePassword, and the screen closes only when that
 * call invokes its callback.
 */
package com.tordeno.yesaipro.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.binding.ActivityChangePasswordBinding
import com.tordeno.login.LoginViewModel
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.ResultCallbackActivity

//更改密码
class ChangePasswordActivity : ResultCallbackActivity() {
    /**
     * The binding is lazy and is first used by setContentView in onCreate, so the views exist
     * before initView attaches listeners.
     */
    val mBinding by lazy { ActivityChangePasswordBinding.inflate(LayoutInflater.from(this)) }

    private val mViewModel: LoginViewModel by viewModels()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePasswordActivity::class.java))
        }
    }

    /**
     * Both fields only need to be non-empty. Whitespace-only input counts as filled, and nothing
     * compares the two values.
     */
    private fun isInputFilled(): Boolean {
        val oldPassword: String = mBinding.etConfirmPassword.text.toString()
        val newPassword: String = mBinding.etPassword.text.toString()
        return oldPassword.isNotEmpty() && newPassword.isNotEmpty()
    }

    private fun updateSubmitButton() {

        // Alpha only changes the look. The label stays clickable, which is why the click handler
        // checks the input again.
        mBinding.tvLabelOne.alpha = if (isInputFilled()) 1.0f else 0.5f
    }

    private fun initView() {
        mBinding.ibBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Both watchers call the same update, so editing either field refreshes the label.
        mBinding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSubmitButton()
        })

        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateSubmitButton()
        })


        mBinding.tvLabelOne.setOnClickListener {

            val oldPassword = mBinding.etConfirmPassword.text.toString()
            val newPassword = mBinding.etPassword.text.toString()

            // This guard also covers taps while the label is dimmed.
            if (!isInputFilled()) {
                ToastUtil.show(getString(R.string.please_enter_the_password))
                return@setOnClickListener
            }

            // 修改密码
            mViewModel.changePassword(oldPassword, newPassword) {
                // The screen finishes only inside this callback. If changePassword never calls it,
                // the screen stays open.
                finish()

            }

        }
    }

    /**
     * initView must run after setContentView, because the listeners are attached to views of the
     * binding set as content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
    }
}
