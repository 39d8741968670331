/*
 * Shows the account screen: the stored token count and email, plus entries for logout, password
 * change and account deletion. The EventBusLifecycle observer is added on the lifecycle, and
 * onEvent is an EventBus subscriber that finishes the activity when a LogOutEvent arrives. Logout
 * is handed to LoginViewModel, and the click handler itself never finishes the screen. The token
 * count and email are read once in setupViews and are not refreshed while the screen stays open.
 */
package com.tordeno.yesaipro.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.binding.ActivityAccountManagerBinding
import com.tordeno.login.LoginViewModel
import com.tordeno.utilsmodule.lifecycle.EventBusLifecycle
import com.tordeno.utilsmodule.utils.ktx.formatNumber
import com.tordeno.yesaipro.base.ResultCallbackActivity
import session.UserSession
import event.LogOutEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import store.TokenRecordStore

class AccountManagerActivity : ResultCallbackActivity() {

    /**
     * The binding is lazy, so it is inflated on first access in onCreate, where setContentView
     * runs before setupViews touches its views.
     */
    private val mBinding by lazy { ActivityAccountManagerBinding.inflate(LayoutInflater.from(this)) }
    private val loginViewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        lifecycle.addObserver(EventBusLifecycle)

        setupViews()
    }

    /**
     * This handler runs on the main thread, so finish is called from the UI thread whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(logOutEvent: LogOutEvent) {
        finish()
    }

    private fun setupViews() {
        mBinding.ibBack.setOnClickListener { onBackClick(it) }

        // Token显示
        mBinding.tvTokenNum.text = TokenRecordStore.getTokenNum().formatNumber()

        // Account邮箱显示
        mBinding.tvAccountEmail.text = UserSession.getEmail()

        // 删除账号 - 添加下划线
        mBinding.tvDeleteAccount.paint.apply {
            // Assigning flags replaces every existing paint flag, so anti-aliasing has to be set
            // again on the next line.
            flags = android.graphics.Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        mBinding.tvDeleteAccount.setOnClickListener { onDeleteAccountClick(it) }

        // Logout按钮
        mBinding.includeLogoutItem.root.setOnClickListener { onLogoutClick(it) }

        // Change Password —— 跳转到 ChangePasswordActivity
        mBinding.includePasswordItem.root.setOnClickListener {
            onChangePasswordClick(it)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onLogoutClick(view: View) {
        loginViewModel.exitLogin()
    }

    private fun onChangePasswordClick(view: View) {
        ChangePasswordActivity.start(this)
    }

    private fun onDeleteAccountClick(view: View) {
        DeleteAccountActivity.start(this)
    }

    companion object {
        /**
         * Launches the screen with no extras, using the caller's context.
         */
        fun start(context: Context) = context.startActivity(
            Intent(context, AccountManagerActivity::class.java)
        )
    }
}
