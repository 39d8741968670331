/*
 * Acts as the recorder's path callback: it logs the finished recording's path and passes it to the
 * fragment's sendAudioFile.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.utilsmodule.utils.LogUtil

/** Routes recorder output to [PortraitAIFragment.sendAudioFile]. */
internal class RecordPathCallback(private val fragment: PortraitAIFragment) : (String) -> Unit {
    override fun invoke(path: String) {
        LogUtil.logInfo("路径: $path")
        fragment.sendAudioFile(path)
    }
}
