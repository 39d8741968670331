/*
 * Starts recording again on the given fragment, passing block time 3.
 */
package com.tordeno.yesaipro.ui.ai

fun startRecordingAfterTts(fragment: PortraitAIFragment) {
    fragment.startRecordingWithBlockTime(3)
}
