package com.tordeno.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.utilsmodule.UtilsInit
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.utilsmodule.utils.ToastUtil
import jf.c_2
import session.UserSession

class LoginViewModel : ViewModel() {


    // true: register a new account, otherwise log in to an existing one
    val registerMode = MutableLiveData<Boolean>()
    /**
     * Both modes store the uid and the typed account, then post LoginEvent. success receives true
     * only when registerMode was true as the response arrived.
     */
    fun registerOrLogin(loginAccountText:String,loginPasswordText:String,success:(Boolean) -> Unit){

        // The mode is read when the request runs, so a null registerMode logs in.
        requestNet(
            scope = viewModelScope,
            action = {
                if (registerMode.value == true) {
                    YesAIServer.getInstance()
                        .registerEmail(loginAccountText, loginPasswordText)
                } else {
                    YesAIServer.getInstance().loginEmail(loginAccountText, loginPasswordText)

                }
            },
            success = {
                MmkvUtil.putString("login_uid", it.uid)
                MmkvUtil.putString("login_phone_email",loginAccountText)
                c_2.c().l(LoginEvent)
                success.invoke(registerMode.value==true)
            },
            error = {
                ToastUtil.show(it)
            }
        )


    }
    fun isValidEmail(email: String): Boolean {
        if (email.isEmpty()) {
            return false
        }
        // Empty input is rejected before the platform email pattern is tried.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
    fun isValidPassword(password:String):Boolean {
        // Only length is checked: any six characters pass, five fail.
        return password.length>=6
    }


    fun changePassword(
        oldPassword: String,
        newPassword: String,
        success: () -> Unit
    ) {

        // Uses the current session token; the success toast shows before the caller's callback
        // runs.
        requestNet(
            scope = viewModelScope,
            action = {
                YesAIServer.getInstance().updatePassword(UserSession.getToken(),oldPassword,newPassword)

            },
            success = {
                val updateSuccess = UtilsInit.sApplication.getString(R.string.update_success)
                ToastUtil.show(updateSuccess)
                success.invoke()
            },
            error = {
                ToastUtil.show(it)
            }
        )
    }
    /**
     * The session is cleared only after the server confirms. On error it stays and the message is
     * shown.
     */
    fun exitLogin(){
        requestNet(
            scope = viewModelScope,
            action = {
                YesAIServer.getInstance().logout()
            },
            success = {
                UserSession.clear()
            },
            error = {
                ToastUtil.show(it)
            }
        )
    }
    /**
     * As with exitLogin, the session survives a failed request.
     */
    fun logoutAccount(password:String){
        requestNet(
            scope = viewModelScope,
            action = {
                YesAIServer.getInstance().unregisterAndroid(UserSession.getToken(),password)
            },
            success = {
                UserSession.clear()
            },
            error = {
                ToastUtil.show(it)
            }
        )
    }


}
