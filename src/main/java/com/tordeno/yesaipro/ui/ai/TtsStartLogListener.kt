/*
 * Logs each message under the "TTSHelper startListener" tag and changes no state.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.utilsmodule.utils.LogUtil

object TtsStartLogListener : (String) -> Unit {
    override fun invoke(message: String) {
        LogUtil.logWithTag("TTSHelper startListener", message)
    }
}
