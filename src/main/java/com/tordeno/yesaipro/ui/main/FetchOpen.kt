package com.tordeno.yesaipro.ui.main

import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.httpmodule.bean.OpenBean

/**
 * 拉取 open 信息。
 */
internal suspend fun fetchOpen(): BaseResponse<OpenBean> =
    YesAIServer.INSTANCE.getOpen()
