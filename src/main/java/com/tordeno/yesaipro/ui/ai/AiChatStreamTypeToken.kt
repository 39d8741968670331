/*
 * Gives Gson the full generic type for parsing one decrypted stream event.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.httpmodule.bean.AiChatStream
import com.tordeno.httpmodule.bean.BaseResponse
import com.google.gson.reflect.TypeToken

class AiChatStreamTypeToken : TypeToken<BaseResponse<AiChatStream>>()
