/*
 * Provides the screen for backing up local AI chats to Google Drive, restoring them from it, and
 * deleting them there. It shows the signed-in account, the last backup time and an auto-backup
 * switch. Every user action goes through requestSignIn, which either reuses the cached account or
 * signs in and then makes the user choose between replacing and merging the Drive data before
 * continuing. The account and driveHelper fields are shared by all flows, and signOut clears both.
 * Each Drive result is shown in the clProgress overlay from a Main coroutine with two-second
 * pauses, and the back key is blocked while that overlay is visible.
 */
package com.tordeno.yesaipro.ui.setting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope

import app.binding.ActivityDriveBinding

import org.greenrobot.eventbus.EventBus

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.ResultCallbackActivity
import com.tordeno.yesaipro.utils.google_drive.DriveServiceHelper
import com.tordeno.yesaipro.utils.google_drive.GoogleDriveLoginManager

import event.RefreshAllDataEvent

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleDriveActivity : ResultCallbackActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val mBinding by lazy {
        ActivityDriveBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Stays null until requestSignIn or a sign-in callback builds it, and is reset by signOut;
     * because every Drive call uses ?., those calls are skipped without notice while it is null.
     */
    private var driveHelper: DriveServiceHelper? = null
    /**
     * A null value means no Google account is signed in; initView and requestSignIn branch on
     * this.
     */
    private var account: GoogleSignInAccount? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Must run before initView, which reads account to fill in the email and to show or hide
        // the delete-backup card.
        loadAccount()
        initView()
    }

    fun initView() {
        mBinding.tvPreBackupTime.text =
            getString(R.string.google_drive_pre_time, formatLastBackupTime())
        mBinding.tvGoogleAccountEmail.text =
            account?.email ?: getString(R.string.google_drive_no_account)
        mBinding.cvDeleteBackup.visibility = if (account == null) View.GONE else View.VISIBLE
        // Set before the change listener is attached further down, so restoring the saved state
        // does not run onAutoBackupChanged.
        mBinding.switchGoogleDrive.isChecked = GoogleDriveLoginManager.isDriveEnabled

        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The overlay is hidden only after each flow's last delay, so leaving the
                    // screen in the middle of a Drive operation is refused with a toast.
                    if (mBinding.clProgress.visibility == View.VISIBLE) {
                        ToastUtil.show(getString(R.string.backup_please_wait))
                    } else {
                        finish()
                    }
                }
            },
        )
        mBinding.ibBack.setOnClickListener {
            onBackButtonClick(it)
        }
        mBinding.btnBackup.setOnClickListener {
            onBackupClick(it)
        }
        mBinding.clGoogleAccount.setOnClickListener {
            onAccountClick(it)
        }
        mBinding.tvDeleteBackup.setOnClickListener {
            onDeleteBackupClick(it)
        }
        mBinding.switchGoogleDrive.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoBackupChanged(buttonView, isChecked)
        }
    }

    fun loadAccount() {
        account = GoogleDriveLoginManager.getSignedInAccount()
    }

    /**
     * Determines whether the date of the last backup should be displayed or not.
     * If it was never changed, simply inform the user that they have yet to carry
     * out a backup.
     * @return The date of the last carry out (or a indication that this wasn't made).
     */
    fun formatLastBackupTime(): String {
        // A value of 0L means no backup has been recorded; deleting a backup writes 0L back
        // through updateLastBackupTime(0L).
        val preBackupTime = GoogleDriveLoginManager.getPreBackupTime()
        return if (preBackupTime == 0L) {
            getString(R.string.no_backup)
        } else {
            val date = Date(preBackupTime)
            // Builds the text from four separate formats. For example, 5 March at 14:07 becomes
            // "05 March, 14: 07": a two-digit day, the full month name in the default locale, the
            // 24-hour hour and the minutes.
            String.format(
                "%td",
                date
            ) + " " + String.format(
                "%tB",
                date
            ) + ", " + String.format(
                "%tH",
                date
            ) + ": " + String.format("%tM", date)
        }
    }

    /**
     * Clearing account first makes requestSignIn take the fresh sign-in path instead of reusing
     * the cached account.
     */
    private fun signOutAndSignIn() {
        signOut()
        requestSignIn()
    }

    /**
     * Backs up all local chats to Google Drive when an account is already signed in.
     */
    private fun onBackupClick(v: View) {
        // A true argument means the account already existed. False comes after a fresh sign-in,
        // where the replace or merge dialog has already uploaded the chats, so returning early
        // avoids a second upload.
        requestSignIn({ signedIn: Boolean ->
            if (!signedIn) return@requestSignIn
            mBinding.clProgress.visibility = View.VISIBLE
            mBinding.tvProgressDesc.text = getString(R.string.backup_google_drive)
            // The database read runs on IO, and view changes are made only inside the Main launch
            // in the result callback.
            lifecycleScope.launch(Dispatchers.IO) {
                val database = AppInfoDatabase.getInstance()
                val allAiChat = database.getAiChatDao().getAll()
                driveHelper?.backup(allAiChat) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The pauses keep each progress message on screen for at least two
                        // seconds.
                        delay(2000)
                        when (it) {
                            1 -> {
                                mBinding.tvProgressDesc.text =
                                    getString(R.string.backup_success)
                                // Codes 1 and 3 both record the current time as the last backup;
                                // code 2 only changes the message and keeps the previous time.
                                updateLastBackupTime()
                            }

                            2 -> {
                                mBinding.tvProgressDesc.text = getString(R.string.backup_fail)
                            }

                            3 -> {
                                mBinding.tvProgressDesc.text =
                                    getString(R.string.backup_success_error)
                                updateLastBackupTime()
                            }
                        }
                        delay(2000)
                        mBinding.clProgress.visibility = View.GONE
                    }
                }
            }
        }, ToastUtil::show)
    }

    /**
     * If there isn't a user registered, makes the logon process. Otherwise, presents a
     * dialog saying that it is already connected, asking to connect to another
     * Google account of yours.
     */
    private fun onAccountClick(v: View) {
        if (account == null) {
            requestSignIn()
        } else {
            val alreadyLoginDialog = AlreadyLoginDialog(this)
            // Confirming drops the current account and starts a new sign-in, which again leads to
            // the replace or merge choice.
            alreadyLoginDialog.setOnConfirmClickListener { signOutAndSignIn() }
            alreadyLoginDialog.show()
        }
    }


    private fun onDeleteBackupClick(v: View) {
        val deleteBackupDialog = DeleteBackupDialog(this)
        deleteBackupDialog.setOnDeleteClickListener {
            // The Boolean is ignored, so deletion runs both for an existing account and right
            // after a fresh sign-in. In the fresh case, the replace or merge flow has finished
            // before deletion starts.
            requestSignIn({
                mBinding.clProgress.visibility = View.VISIBLE
                mBinding.tvProgressDesc.text = getString(R.string.delete_google_drive_backup)
                driveHelper?.deleteBackup {
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(2000)
                        when (it) {
                            1 -> {
                                mBinding.tvProgressDesc.text = getString(R.string.delete_backup_success)
                                // Passing 0L sets the label back to the no-backup text.
                                updateLastBackupTime(0L)
                            }

                            2 -> {
                                mBinding.tvProgressDesc.text = getString(R.string.delete_backup_fail)
                            }

                            3 -> {
                                mBinding.tvProgressDesc.text = getString(R.string.delete_backup_success_fail)
                                updateLastBackupTime(0L)
                            }
                        }
                        delay(2000)
                        mBinding.clProgress.visibility = View.GONE
                    }
                }
            }, ToastUtil::show)
        }
        deleteBackupDialog.show()
    }

    private fun onAutoBackupChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed separates taps from changes made in code, such as in signOut, after sign-in or
        // in the failure branch below. Changes made in code neither save the setting nor start a
        // merge.
        val isPress = buttonView.isPressed
        if (isChecked) {
            requestSignIn({
                // The merge runs only when the account already existed and the user tapped the
                // switch; a fresh sign-in has already uploaded through the choice dialog.
                if (it && isPress) {
                    mergeAndBackupNativeData { }
                }
            }, {
                ToastUtil.show(it)
                // Unchecking here runs this listener again with isChecked false, but not pressed,
                // so the setting saved as on is put back to off here.
                mBinding.switchGoogleDrive.isChecked = false
                GoogleDriveLoginManager.setDriveOpen(false)
            })
        }
        // This runs after requestSignIn returns, so when sign-in is still pending the setting is
        // saved as on before the result is known; the failure lambda above turns it back off.
        if (isPress) {
            GoogleDriveLoginManager.setDriveOpen(isChecked)
        }
    }

    /**
     * success receives true when the cached account is reused and false after a new sign-in and
     * the replace or merge flow complete. failure receives a message for a sign-in error or a
     * cancelled choice.
     */
    private fun requestSignIn(
        success: ((Boolean) -> Unit)? = null,
        failure: ((String) -> Unit)? = null,
    ) {
        LogUtil.logWithTag("GoogleDriveActivity", "Requesting sign-in")
        if (account != null) {
            if (driveHelper == null) {
                driveHelper = DriveServiceHelper.createHelperFor(account!!)
            }
            success?.invoke(true)
        } else {
            // After sign-in succeeds, the helper is built at once, but success runs only after the
            // user finishes the replace or merge choice.
            GoogleDriveLoginManager.signIn(this, { googleAccount ->
                account = googleAccount
                driveHelper = DriveServiceHelper.createHelperFor(googleAccount)
                showCoverBackupDialog(true, {
                    mBinding.tvGoogleAccountEmail.text = googleAccount.email
                    mBinding.cvDeleteBackup.visibility = View.VISIBLE
                    // Set in code, so the listener neither saves the setting nor starts another
                    // merge.
                    mBinding.switchGoogleDrive.isChecked =
                        GoogleDriveLoginManager.isDriveEnabled
                    success?.invoke(false)
                }, {
                    // Backing out of the choice dialog drops the new account, so nothing stays
                    // half-connected.
                    signOut()
                    failure?.invoke(getString(R.string.cancel_sign))
                })
            }) {
                failure?.invoke(it)
            }
        }
    }

    /**
     * Replace deletes the Drive backup and then uploads the local chats; merge restores from Drive
     * and then uploads. Both call completed only after the final upload result has been shown.
     */
    private fun showCoverBackupDialog(
        signOutOnBack: Boolean,
        completed: () -> Unit,
        cancel: () -> Unit,
    ) {
        val choiceDialog = ChoiceDialog(this)
        choiceDialog.setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (signOutOnBack) {
                    signOut()
                }
                cancel.invoke()
                choiceDialog.dismiss()
                // Returning true consumes the back key, so the dialog's own cancel handling does
                // not also run.
                return@setOnKeyListener true
            }
            false
        }
        choiceDialog.setOnReplaceClickListener {
            nativeSyncToDrive(completed)
        }
        choiceDialog.setOnMergeClickListener {
            mergeAndBackupNativeData(completed)
        }
        choiceDialog.show()
    }

    private fun nativeSyncToDrive(completed: () -> Unit) {
        mBinding.clProgress.visibility = View.VISIBLE
        mBinding.tvProgressDesc.text = getString(R.string.delete_google_drive_before_backup)
        // The local chats are read and uploaded whatever the delete result is, even for code 2;
        // the code only chooses the message shown.
        driveHelper?.deleteBackup { code ->
            lifecycleScope.launch(Dispatchers.IO) {
                val database = AppInfoDatabase.getInstance()
                val needBackupNativeData = database.getAiChatDao().getAll()
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(2000)
                    when (code) {
                        1 -> {
                            mBinding.tvProgressDesc.text = getString(R.string.delete_drive_backup_success)
                        }
                        2 -> {
                            mBinding.tvProgressDesc.text = getString(R.string.delete_drive_backup_fail)
                        }
                        3 -> {
                            mBinding.tvProgressDesc.text = getString(R.string.delete_drive_backup_success_error)
                        }
                    }
                    // Called from the Main coroutine because backupNativeData updates views before
                    // it switches to IO; it hides the overlay and calls completed.
                    backupNativeData(needBackupNativeData, completed)
                }
            }
        }
    }

    private fun mergeAndBackupNativeData(completed: () -> Unit) {
        mBinding.clProgress.visibility = View.VISIBLE
        mBinding.tvProgressDesc.text = getString(R.string.restore_google_drive_backup)
        // The local chats are read only after the restore callback fires, and they are uploaded
        // whatever the restore code is.
        driveHelper?.restore { code ->
            lifecycleScope.launch(Dispatchers.IO) {
                val needBackupNativeData = AppInfoDatabase.getInstance().getAiChatDao().getAll()
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(2000)
                    when (code) {
                        1 -> {
                            mBinding.tvProgressDesc.text =
                                getString(R.string.restore_google_drive_backup_success)
                            // Posted for codes 1 and 3 so that subscribers to RefreshAllDataEvent
                            // can reload their chat data.
                            EventBus.getDefault().post(RefreshAllDataEvent)
                        }

                        2 -> {
                            mBinding.tvProgressDesc.text =
                                getString(R.string.restore_google_drive_backup_error)
                        }

                        3 -> {
                            mBinding.tvProgressDesc.text =
                                getString(R.string.restore_google_drive_backup_success_error)
                            EventBus.getDefault().post(RefreshAllDataEvent)
                        }
                    }
                    backupNativeData(needBackupNativeData, completed)
                }
            }
        }
    }

    /**
     * Must be called on the main thread because it sets the progress text before withContext.
     * Timeline: wait 2 s, show the upload text, upload, then wait 2 s, show the result, wait 2 s
     * again, hide the overlay and call completed.
     */
    suspend fun backupNativeData(
        needBackupNativeData: List<AiChatItemBean>,
        completed: (() -> Unit)?,
    ) {
        delay(2000)
        mBinding.tvProgressDesc.text =
            getString(R.string.backup_native_data_to_google_drive)
        // The result is handled in a separate Main coroutine launched from the callback, so
        // completed runs from there and not when this function returns.
        withContext(Dispatchers.IO) {
            driveHelper?.backup(needBackupNativeData) {
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(2000)
                    when (it) {
                        1 -> {
                            mBinding.tvProgressDesc.text =
                                getString(R.string.backup_success)
                            updateLastBackupTime()
                        }

                        2 -> {
                            mBinding.tvProgressDesc.text =
                                getString(R.string.backup_fail)
                        }

                        3 -> {
                            mBinding.tvProgressDesc.text =
                                getString(R.string.backup_success_error)
                            updateLastBackupTime()
                        }
                    }
                    delay(2000)
                    mBinding.clProgress.visibility = View.GONE
                    completed?.invoke()
                }
            }
        }
    }

    /**
     * Signs out of Google Drive and resets the account views.
     */
    private fun signOut() {
        GoogleDriveLoginManager.signOut()
        // Dropping the helper makes the next requestSignIn build a new one for whichever account
        // signs in next.
        driveHelper = null
        account = null
        mBinding.tvGoogleAccountEmail.text =
            getString(R.string.google_drive_no_account)
        mBinding.cvDeleteBackup.visibility = View.GONE
        // This change is made in code and is not a press, so the listener leaves the stored
        // auto-backup setting unchanged.
        mBinding.switchGoogleDrive.isChecked = false
    }

    /**
     * Defaults to the current time; the delete flows pass 0L so the label shows the no-backup
     * text.
     */
    private fun updateLastBackupTime(time: Long = System.currentTimeMillis()) {
        GoogleDriveLoginManager.setPreBackupTime(time)
        mBinding.tvPreBackupTime.text =
            getString(R.string.google_drive_pre_time, formatLastBackupTime())
    }

    private fun onBackButtonClick(v: View) {
        // Routed through the dispatcher so the toolbar button gets the same progress-overlay check
        // as the system back key.
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GoogleDriveActivity::class.java))
        }
    }
}
