/*
 * Suspending wrapper that asks the YesAIServer instance for user info and returns its BaseResponse
 * unchanged.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.httpmodule.bean.UserInfo

suspend fun fetchUserInfo(): BaseResponse<UserInfo> {
    return YesAIServer.INSTANCE.getUserInfo()
}
