package com.tordeno.yesaipro.ui.ai

/**
 * Shows the final text before restarting recording with the same argument used after TTS.
 */
fun handleStreamClosed(fragment: PortraitAIFragment) {
    showRecognizedTextOf(fragment, true, recognizedTextOf(fragment))
    startRecordingFor(fragment, 3)
}
