/*
 * Suspending helper that only calls the activity's sendMessage.
 */
package com.tordeno.yesaipro.ui.main

/**
 * 事件触发时的处理。
 */
internal suspend fun onEventAction(activity: MainActivity) {
    activity.sendMessage()
}
