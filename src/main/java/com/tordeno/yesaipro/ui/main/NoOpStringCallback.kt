/*
 * Function object that takes a string and ignores it.
 */
package com.tordeno.yesaipro.ui.main

/** 占位回调。 */
object NoOpStringCallback : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
