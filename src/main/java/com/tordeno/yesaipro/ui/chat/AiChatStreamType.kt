package com.tordeno.yesaipro.ui.chat

import com.tordeno.httpmodule.bean.AiChatStream
import com.tordeno.httpmodule.bean.BaseResponse
import ta.a_2

/**
 * A named subclass fixes BaseResponse<AiChatStream>? as the generic argument in the class
 * signature.
 */
class AiChatStreamType : a_2<BaseResponse<AiChatStream>?>()
