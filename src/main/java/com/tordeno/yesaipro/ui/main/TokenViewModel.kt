/*
 * Fetches user info from the server in the view model's coroutine scope. It caches the token count
 * before handing the result to the caller, and on failure it calls the failed callback and shows a
 * toast.
 */
package com.tordeno.yesaipro.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.bean.UserInfo
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.utilsmodule.utils.ToastUtil
import session.UserSession
import store.TokenRecordStore

class TokenViewModel : ViewModel() {

    fun userInfo(block: (UserInfo) -> Unit, failed: () -> Unit) {
        viewModelScope.requestNet(
            { YesAIServer.INSTANCE.getUserInfo() },
            {
                // A null result returns here, so neither block nor failed runs.
                it ?: return@requestNet
                TokenRecordStore.saveTokenNum(it.token_num)
                block(it)
                // The session is cleared only after block has already received this info.
                if (it.is_logout == 1){
                    UserSession.clearSession()
                }
            },
            {
                failed.invoke()
                ToastUtil.show(it)
            }
        )
    }


}
