package com.tordeno.yesaipro.ui.main

import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.httpmodule.bean.UserInfo

/**
 * 刷新本地 token。
 */
internal suspend fun refreshLocalTokenRequest(): BaseResponse<UserInfo> =
    YesAIServer.INSTANCE.getUserInfo()
