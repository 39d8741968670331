/*
 * Handles account actions for the login screen: email register or login, password change, logout
 * and account removal. Each action hands viewModelScope.requestNet a request block, a success
 * block and an error block that toasts the error. registerMode picks which server call
 * registerOrLogin makes, and it is read again on success to tell the caller whether an account was
 * created. A successful login stores the uid and account text in MMKV and posts LoginEvent.
 * exitLogin and logoutAccount clear UserSession on success, and changePassword and logoutAccount
 * read the email from UserSession.
 */
package com.tordeno.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.utilsmodule.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import session.UserSession

class LoginViewModel : ViewModel() {


    // true: register a new account, otherwise log in to an existing one
    val registerMode = MutableLiveData<Boolean>()
    /**
     * A null registerMode counts as login, because only an explicit true selects registration. The
     * callback gets the same check, so it receives true after a registration and false after a
     * login.
     */
    fun registerOrLogin(loginAccountText:String,loginPasswordText:String,success:(Boolean) -> Unit){

        viewModelScope.requestNet(
            requestBlock = {
                if (registerMode.value == true) {
                    YesAIServer.INSTANCE
                        .registerEmail(loginAccountText, loginPasswordText)
                } else {
                    YesAIServer.INSTANCE.loginEmail(loginAccountText, loginPasswordText)

                }
            },
            successBlock = {
                MmkvUtil.putString("login_uid", it!!.uid)
                MmkvUtil.putString("login_phone_email",loginAccountText)
                EventBus.getDefault().post(LoginEvent)
                success.invoke(registerMode.value==true)
            },
            errorBlock = {
                ToastUtil.show(it)
            }
        )


    }
    fun isValidEmail(email: String): Boolean {
        if (email.isEmpty()) {
            return false
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
    /**
     * Only the length is checked: "abcdef" (6 characters) passes and "abc12" (5 characters) fails.
     */
    fun isValidPassword(password:String):Boolean {
        return password.length>=6
    }


    fun changePassword(
        oldPassword: String,
        newPassword: String,
        success: () -> Unit
    ) {

        // Uses the current session email; the success toast shows before the caller's callback
        // runs.
        viewModelScope.requestNet(
            requestBlock = {
                YesAIServer.INSTANCE.updatePassword(UserSession.getEmail(),oldPassword,newPassword)

            },
            successBlock = {
                val updateSuccess = AppHolder.application.getString(R.string.update_success)
                ToastUtil.show(updateSuccess)
                success.invoke()
            },
            errorBlock = {
                ToastUtil.show(it)
            }
        )
    }
    /**
     * The local session is cleared only after the server accepts the logout. On error it stays and
     * the message is toasted.
     */
    fun exitLogin(){
        viewModelScope.requestNet(
            requestBlock = {
                YesAIServer.INSTANCE.logout()
            },
            successBlock = {
                UserSession.clear()
            },
            errorBlock = {
                ToastUtil.show(it)
            }
        )
    }
    /**
     * Removes the current session's account using the given password. As with exitLogin, the
     * session is cleared only on success.
     */
    fun logoutAccount(password:String){
        viewModelScope.requestNet(
            requestBlock = {
                YesAIServer.INSTANCE.unregisterAndroid(UserSession.getEmail(),password)
            },
            successBlock = {
                UserSession.clear()
            },
            errorBlock = {
                ToastUtil.show(it)
            }
        )
    }


}
