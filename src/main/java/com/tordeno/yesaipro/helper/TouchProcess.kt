/*
 * Contract for a recording step: start, then either stop with a text result or cancel without one.
 */
package com.tordeno.yesaipro.helper

interface TouchProcess {
    fun isReady(): Boolean
    fun start()
    fun stop(block: (TouchResult) -> Unit)
    fun cancel()
    sealed class TouchResult(val text: String) {
        class TextResult(data: String) : TouchResult(data)
    }

}
