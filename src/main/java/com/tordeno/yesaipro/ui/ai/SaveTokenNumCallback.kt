/*
 * Callback object that saves the token_num of each received UserInfo in TokenRecordStore.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.httpmodule.bean.UserInfo
import store.TokenRecordStore

object SaveTokenNumCallback : (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        TokenRecordStore.saveTokenNum(userInfo.token_num)
    }
}
