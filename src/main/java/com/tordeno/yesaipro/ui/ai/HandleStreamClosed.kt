/*
 * Shows the final recognized text, then starts recording again with block time 3.
 */
package com.tordeno.yesaipro.ui.ai

fun handleStreamClosed(fragment: PortraitAIFragment) {
    fragment.showRecognizedText(true, fragment.recognizedText)
    fragment.startRecordingWithBlockTime(3)
}
