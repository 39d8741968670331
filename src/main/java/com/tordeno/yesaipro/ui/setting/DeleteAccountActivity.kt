/*
 * Account deletion screen. A password field dims the continue button while it is empty. Continue
 * with a non-empty password opens ConfirmDeleteAccountDialog, and that dialog's delete action
 * calls LoginViewModel.logoutAccount with the password. The screen does not close after that call.
 * It closes when a LogOutEvent reaches onEvent on the main thread, which relies on the
 * EventBusLifecycle observer added in onCreate.
 */
package com.tordeno.yesaipro.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.binding.ActivityDeleteAccountBinding
import com.tordeno.login.LoginViewModel
import com.tordeno.utilsmodule.lifecycle.EventBusLifecycle
import com.tordeno.yesaipro.base.ResultCallbackActivity
import event.LogOutEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//注销账号
class DeleteAccountActivity : ResultCallbackActivity() {
    private val mBinding by lazy { ActivityDeleteAccountBinding.inflate(LayoutInflater.from(this)) }
    private val mViewModel: LoginViewModel by viewModels()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DeleteAccountActivity::class.java))
        }
    }


    private fun initView() {
        mBinding.ibBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        mBinding.etDeletePassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The continue button is dimmed while the password is empty.
                mBinding.tvDeleteAccountContinue.alpha = if (s.isNullOrEmpty()) 0.5f else 1.0f

            }

        })

        mBinding.tvDeleteAccountContinue.setOnClickListener {

            val password = mBinding.etDeletePassword.text.toString()

            // Alpha does not disable clicks, so an empty password is rejected here. A
            // whitespace-only password passes.
            if (password.isEmpty()) return@setOnClickListener


            // Each tap builds a new dialog, so several taps can stack several dialogs.
            val confirmDeleteAccountDialog = ConfirmDeleteAccountDialog(this@DeleteAccountActivity)

            confirmDeleteAccountDialog.setOnDeleteClickListener {

                // This sends the password read when continue was tapped. Edits made while the
                // dialog is open are not sent.
                mViewModel.logoutAccount(password)

            }
            confirmDeleteAccountDialog.show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // The observer is added before initView and inside onCreate, so its lifecycle callbacks
        // cover the whole life of the screen.
        lifecycle.addObserver(EventBusLifecycle)
        initView()
    }


    /**
     * Any LogOutEvent delivered while this screen is subscribed finishes it, not only one that
     * follows the delete request made here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(logOutEvent: LogOutEvent) {
        finish()
    }

}
