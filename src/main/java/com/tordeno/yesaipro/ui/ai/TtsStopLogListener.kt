/*
 * Logs each message under the "TTSHelper stopListener" tag and changes no state.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.utilsmodule.utils.LogUtil

object TtsStopLogListener : (String) -> Unit {
    override fun invoke(message: String) {
        LogUtil.logWithTag("TTSHelper stopListener", message)
    }
}
