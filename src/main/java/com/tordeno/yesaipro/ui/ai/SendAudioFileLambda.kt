/*
 * Function object that forwards each file path to the fragment's sendAudioFile.
 */
package com.tordeno.yesaipro.ui.ai

class SendAudioFileLambda(private val fragment: PortraitAIFragment) : (String) -> Unit {
    override fun invoke(filePath: String) {
        fragment.sendAudioFile(filePath)
    }
}
