/*
 * Captures the generic type `BaseResponse<AiChatStream>?` so Gson can deserialize it.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.httpmodule.bean.AiChatStream
import com.tordeno.httpmodule.bean.BaseResponse
import com.google.gson.reflect.TypeToken

class AiChatStreamType : TypeToken<BaseResponse<AiChatStream>?>()
