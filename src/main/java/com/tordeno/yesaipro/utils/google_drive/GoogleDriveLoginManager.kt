/*
 * Handles Google sign-in for Drive app-data access and keeps two backup settings in MMKV. An
 * account only counts as signed in when the last signed-in account has been granted the
 * drive.appdata scope. isDriveEnabled also needs the stored open flag to be true. signIn registers
 * a result callback on the activity, launches the sign-in intent, and sends the outcome to the
 * success or failure lambda.
 */
package com.tordeno.yesaipro.utils.google_drive

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.ResultCallbackActivity

object GoogleDriveLoginManager {
    /** 谷歌登陆获取账号 */
    fun getSignedInAccount(): GoogleSignInAccount? {
        // Reads the cached account through the application context, so no activity is needed and
        // the user is never prompted.
        val lastSignedAccount =
            GoogleSignIn.getLastSignedInAccount(AppHolder.getApplication())
        // An account that signed in without granting the app-data scope is treated as absent, so
        // callers such as isDriveEnabled get null.
        val res = if (lastSignedAccount != null && lastSignedAccount.grantedScopes
                .contains(Scope("https://www.googleapis.com/auth/drive.appdata"))
        ) {
            lastSignedAccount
        } else {
            null
        }
        if (res != null) {
            LogUtil.logInfo("登陆账号为${res.email}")
        } else {
            LogUtil.logInfo("登陆账号为null")
        }
        return res
    }

    /**
     * The flag is stored separately from sign-in, so turning it on while signed out still leaves
     * isDriveEnabled false.
     */
    fun setDriveOpen(open: Boolean){
        MmkvUtil.putBoolean("KEY_OPEN_DRIVE", open)
    }

    /** 上一次备份时间 */
    fun setPreBackupTime(time: Long){
        MmkvUtil.putLong("DRIVE_PRE_BACKUP_TIME", time)
    }

    /**
     * Returns 0 when no time has been recorded. SaveBackupJsonCallback writes this value after
     * each successful upload.
     */
    fun getPreBackupTime():Long{
        return MmkvUtil.getLongOrDefault("DRIVE_PRE_BACKUP_TIME", 0L)
    }

    /** 是否已经打开谷歌备份 */
    val isDriveEnabled: Boolean get() {
        // Both conditions must hold. The flag defaults to false, and the account check goes
        // through getSignedInAccount's scope test.
        return MmkvUtil.getBoolean("KEY_OPEN_DRIVE", false) && getSignedInAccount() != null
    }

    /** 谷歌登陆 */
    fun signIn(activity: ResultCallbackActivity, success: ((GoogleSignInAccount) -> Unit)?, failure: ((String) -> Unit)?) {

        // Requests email plus the same app-data scope that getSignedInAccount checks, so an
        // account granted here passes that check.
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build()

        val googleSignInClient =
            GoogleSignIn.getClient(activity, signInOptions)
        val launcher =
            activity.registerResultCallback { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    // Even with RESULT_OK, the account is extracted asynchronously, and the task's
                    // listeners deliver either the account or an exception.
                    val task =
                        GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    task.addOnSuccessListener {
                        success?.invoke(it)
                        LogUtil.logWithTag(
                            "GoogleDriveLoginManager",
                            "Signed in successfully."
                        )
                    }
                        .addOnFailureListener { e: Exception ->
                            e.printStackTrace()
                            // Falls back to the localized failure text when the exception carries
                            // no message.
                            failure?.invoke(
                                e.message ?: activity.getString(R.string.signed_failed)
                            )
                        }
                } else {
                    // 处理错误
                    // 检查 Intent 中的错误信息
                    if (result.data != null) {
                        val intent = result.data
                        val extras = intent?.extras
                        if (extras != null) {
                            // On a cancelled or failed result, every extra in the returned intent
                            // is logged for diagnosis before failure is reported.
                            for (key in extras.keySet()) {
                                val value = result.data?.extras?.get(key)
                                LogUtil.logObject(value)
                            }
                        }
                    }
                    // Any result that is not OK, or that has no data, ends with the generic
                    // failure text whatever the extras held.
                    failure?.invoke(activity.getString(R.string.signed_failed))
                }
            }
        launcher?.launch(googleSignInClient.signInIntent)
    }

    /** 谷歌退出登陆 */
    fun signOut() {
        // Signs out through a client built on the application context rather than an activity.
        GoogleSignIn.getClient(
            AppHolder.getApplication(),
            GoogleSignInOptions.Builder()
                .build()
        ).signOut()

    }
}
